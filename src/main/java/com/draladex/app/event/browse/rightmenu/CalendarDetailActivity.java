/*
 * Shows and edits the settings of one calendar: its color, whether its own color overrides event
 * colors, which family members it is shared with, a public iCal link, and disconnecting it. The
 * calendar bean comes in as an intent extra and is held in mCalendar. onLoadData then fetches the
 * family list, the logged account, the calendar list and the iCal URL on one cache request, and
 * swaps mCalendar for the matching server copy. onDataLoaded rebuilds the sub-calendar and sharing
 * lists from that state. Color and sharing edits only change mCalendar in memory. They reach the
 * server when onBackPressed sends calupdate and reloads the calendar list.
 */
package com.draladex.app.event.browse.rightmenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.OrangeEvent;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.CalendarListAdapterCallbacks;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.CalendarDetailsBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.color.ColorUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements CalendarListAdapterCallbacks so the sub-calendar rows built by MyCalendarsAdapter can
 * report toggles back through onCalendarChecked and ask shouldShowArrowDetails.
 */
public class CalendarDetailActivity extends DataActivity implements CalendarListAdapterCallbacks
{

	/**
	 * Bean under edit: it starts as the intent extra and onLoadData replaces it with the server
	 * copy whose metaId matches. The color picker, the switches and the sharing adapter all write
	 * into it until onBackPressed sends it.
	 */
	CalendarBean mCalendar;
	/**
	 * Only set in onLoadData's callback, so it is still null when onInitViews first builds
	 * MyCalendarsAdapter.
	 */
	IExtendedFamily mFamily;
	/**
	 * Optional extra; when present, the subtitle names this member's first name as the one sharing
	 * the calendar.
	 */
	IExtendedFamilyMember member;
	private CacheResult<IAccount> loggedAccount;
	private CalendarDetailsBinding mBinding;
	/**
	 * Stays null until the load callback runs; onDataLoaded builds no sharing list while it is
	 * null.
	 */
	private Set<? extends IExtendedFamilyMember> members;
	/**
	 * Null means no link exists; it selects the footer text and is what the copy and send buttons
	 * hand out.
	 */
	String mICalUrl;
	/**
	 * Created in onDataLoaded, so the sharing switch listener and onBackPressed both check it for
	 * null first.
	 */
	private CalendarShareListAdapter adapter;

	@Override
	protected void onInit(@Nullable Bundle savedInstanceState)
	{
		super.onInit(savedInstanceState);
		mCalendar = (CalendarBean) getIntent().getSerializableExtra("calendar");
		this.member = (IExtendedFamilyMember) getIntent().getSerializableExtra("member");

		if (getSupportActionBar() != null && mCalendar != null)
		{
			// notNull turns a missing name into text that can be spanned; the span colors the
			// whole title white.
			Spannable titleName = new SpannableString(StringUtil.notNull(mCalendar.getName()));
			titleName.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			Spannable title = new SpannableString(StringUtil.notNull(mCalendar.getSubtitle()));
			if (member != null)
			{
				title = new SpannableString(getString(R.string.calendar_type_sharedby_member, mCalendar.getSubtitle(), member.getFirstName()));
			}
			title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			getSupportActionBar().setTitle(titleName);
			// Google and Outlook calendars keep the title only and get no subtitle.
			if (mCalendar.getMetaId().getType() !=  MetaIdTypeEnum.extCalendarGoogle && mCalendar.getMetaId().getType() !=   MetaIdTypeEnum.extCalendarOutlook)
			{
				getSupportActionBar().setSubtitle(title);
			}

			Drawable upArrow;
			// Below API 23 the older AppCompat back-arrow drawable is used; either one is then
			// tinted white.
			if (Build.VERSION.SDK_INT < 23)
			{
				upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, null);
			}
			else
			{
				upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
			}

			upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected void onInitViews(@Nullable Bundle savedInstanceState)
	{
		mBinding = DataBindingUtil.setContentView(this, R.layout.calendar_details);


		// Turns off nested scrolling on both lists so they do not run their own nested scrolling.
		mBinding.recyclerShare.setNestedScrollingEnabled(false);
		mBinding.recycler.setNestedScrollingEnabled(false);

		if (this.member != null)
		{
			// Rewrites the subtitle on the bean itself so the binding shows it; the server copy
			// swapped in by onLoadData does not carry this text.
			mCalendar.setSubtitle(getString(R.string.calendar_type_sharedby_member, mCalendar.getSubtitle(), this.member.getFirstName()));
		}
		// The first sub-calendar adapter gets a null family because loading has not finished;
		// onDataLoaded builds a new adapter with mFamily.
		if (mCalendar.getCalendars() != null && mCalendar.getCalendars().size() > 0)
		{
			ArrayList<CalendarBean> subCal = new ArrayList<>(mCalendar.getCalendars());
			mBinding.recyclerSubCalendars.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			mBinding.recyclerSubCalendars.setAdapter(new MyCalendarsAdapter(mFamily, this, subCal, false, this));
		}

		// Checked means the calendar's color applies: onBackPressed stores useEventColor as the
		// inverse of this switch. The listener also re-tints through applyCalendarColor.
		mBinding.swiDontApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if (!b)
				{
					mBinding.conColor.setVisibility(View.GONE);
				}
				else
				{
					mBinding.conColor.setVisibility(View.VISIBLE);
				}
				applyCalendarColor();
			}
		});
		mBinding.setCalendar(mCalendar);
		// The color section is hidden only when useEventColor is editable and true. For example,
		// editable=true with useEventColor=null still shows it, and editable=null shows it
		// whatever useEventColor is.
		if (mCalendar.isUseEventColorEditable() == null || !mCalendar.isUseEventColorEditable())
		{
			mBinding.conColor.setVisibility(View.VISIBLE);
		}
		else if (mCalendar.getUseEventColor() == null || !mCalendar.getUseEventColor())
		{
			mBinding.conColor.setVisibility(View.VISIBLE);
		}
		else
		{
			mBinding.conColor.setVisibility(View.GONE);
		}

		// Off hides the member list and shows the private text. On or off is also forwarded to the
		// adapter once it exists.
		mBinding.swiSharingCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if (!b)
				{
					mBinding.conShareWith.setVisibility(View.GONE);
					mBinding.txtSharedStatusInfo.setText(R.string.calendar_private);
				}
				else
				{
					mBinding.conShareWith.setVisibility(View.VISIBLE);
					mBinding.txtSharedStatusInfo.setText(R.string.calendar_shared);
				}
				if (adapter != null)
				{
					adapter.setSharedToAll(b);
				}
			}
		});

		mBinding.recyclerShare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The column count comes from an integer resource and the palette from a color array
		// resource.
		mBinding.recycler.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.calendar_details_grid_size)));
		mBinding.recycler.setAdapter(new ColorAdapter(getResources().getIntArray(R.array.color_list)));
		// Confirming queues calDelete and a network reload of the calendar list on one cache
		// request, run by RequestWithDialog with a loading message and finishOnSuccess.
		mBinding.btnDelete.setOnClickListener(v ->
		{
			AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
			builderSingle.setTitle(R.string.Wall_menu_logout)
					.setMessage(R.string.event_disconnect_calendar)
					.setNegativeButton(R.string.common_cancel, null)
					.setPositiveButton(R.string.Wall_menu_logout, (dialog, which) ->
					{
						IApiClientRequest request = ApiClientRequestFactory.newRequest();
						CacheRequest cache = DataAccessFactory.newCacheRequest(request);
						DataAccess data = DataAccessFactory.getDataAccess();
						request.getStub(IEventApiFutured.class).calDelete(mCalendar.getMetaId());
						data.getCalendarList(cache, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
						RequestWithDialog.getBuilder()
								.finishOnSuccess(true)
								.messageOngoing(R.string.common_loading)
								.build()
								.doIt(this, cache);

						// Both widget refreshes are called as soon as doIt returns, not from a
						// completion callback.
						CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
						CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
					})
					.show();
		});
		// With no color set, nothing is re-tinted and the action bar keeps its default look.
		if (mCalendar.getColor() != null)
		{
			applyCalendarColor();
		}

		mBinding.txtICalGenerate.setOnClickListener(view ->
		{
			AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.EventId.TAP_ICAL));
			getICalLink();
		});
		// Regenerating goes through the same getICalLink as generating, only behind a confirmation
		// dialog.
		mBinding.btnICAlRefresh.setOnClickListener(view ->
		{
			AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
			builderSingle.setTitle(R.string.calendar_ical_regenerate_title)
					.setMessage(R.string.calendar_ical_regenerate_content)
					.setNegativeButton(R.string.common_cancel, null)
					.setPositiveButton(R.string.calendar_ical_regenerate_btn, (dialog, which) ->
					{
						getICalLink();
					})
					.show();
		});
		// Copies whatever mICalUrl holds. The snackbar is shown even when no clipboard service is
		// returned.
		mBinding.btnICalCopy.setOnClickListener(view ->
		{
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("iCalUrl", mICalUrl);
			if (clipboardManager != null)
			{
				clipboardManager.setPrimaryClip(clipData);
			}
			broadCastSnackBarText(getString(R.string.calendar_ical_copy_confirmation), this, R.color.draladex_green);
		});
		mBinding.btnICalSend.setOnClickListener(view ->
		{
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, mICalUrl);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getString(R.string.calendar_ical_send_title)));
		});
		// Stop-sharing dialog: Cancel is the neutral button and the destructive action is the
		// negative one. getButton is only valid after show(), so the red tint has to follow it.
		mBinding.btnICalDelete.setOnClickListener(view ->
		{
			AlertDialog
					.Builder dlgBuilder = new AlertDialog.Builder(this);
			dlgBuilder.setTitle(R.string.calendar_ical_stop_sharing_title)
					.setMessage(R.string.calendar_ical_stop_sharing_content)
					.setNeutralButton(R.string.common_cancel, null)
					.setNegativeButton(R.string.calendar_ical_stop_sharing_btn, (dialog, which) ->
					{
						final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
						final CacheResult<Boolean> iCalDeleted = DataAccessFactory.getDataAccess().removeIcalUrl(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), mCalendar.getMetaId());
						cacheRequest.addCallback(new IFutureCallback<Boolean>()
						{
							@Override
							public void onResult(Boolean data)
							{
								if (data == null)
								{
									return;
								}
								setResultIsFromNetwork(data);
								// The URL is cleared only when the removal result holds true. A
								// false or null result leaves the link and footer as they were.
								if (iCalDeleted != null && iCalDeleted.getCurrent())
								{
									mICalUrl = null;
									mBinding.setICalUrl(mICalUrl);
									notifyDataLoaded();
								}
							}

							@Override
							public void onException(Exception exception)
							{
								onLoadDataException(exception);
							}
						});
						cacheRequest.doIt();
					})
					.show()
					.getButton(AlertDialog.BUTTON_NEGATIVE)
					.setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_red, null));

		});


		// Set here from the initial null URL; onDataLoaded sets it again once the real URL has
		// loaded.
		mBinding.txtICalFooter.setText(mICalUrl == null ? R.string.calendar_generate_ical_footer : R.string.calendar_generated_ical_footer);
	}

	/**
	 * Asks for the visible iCal URL with the flag set to true, where onLoadData passes false. On a
	 * non-null result it stores the URL, pushes it to the binding and calls notifyDataLoaded.
	 * Failures go to onLoadDataException.
	 */
	private void getICalLink()
	{
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final CacheResult<String> iCalUrl = DataAccessFactory.getDataAccess().getIcalVisibleUrl(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), true, mCalendar.getMetaId());
		cacheRequest.addCallback(new IFutureCallback<Boolean>()
		{
			@Override
			public void onResult(Boolean data)
			{
				if (data == null)
				{
					return;
				}
				setResultIsFromNetwork(data);
				mICalUrl = iCalUrl.getCurrent();
				mBinding.setICalUrl(mICalUrl);
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception)
			{
				onLoadDataException(exception);
			}
		});
		cacheRequest.doIt();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.PageViewId.CALENDAR_PARAMETER));
	}

	/**
	 * Saving happens here instead of calling super. The request built with finishOnSuccess ends
	 * the screen only after the server accepts it.
	 */
	@Override
	public void onBackPressed()
	{
		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		CacheRequest cache = DataAccessFactory.newCacheRequest(request);
		DataAccess data = DataAccessFactory.getDataAccess();

		// With sharing on but the adapter not yet built, the bean keeps the sharing values it
		// loaded with.
		if (mBinding.swiSharingCategory.isChecked())
		{
			if (adapter != null)
			{
				mCalendar.setSharedToAll(adapter.getSharedToAll());
				mCalendar.setSharedMemberIds(adapter.getSelectedIds());
			}
		}
		else
		{
			mCalendar.setSharedToAll(false);
			mCalendar.setSharedMemberIds(new HashSet<>());
		}
		// useEventColor is written only when the server marks it editable, and it is the inverse
		// of the switch.
		if (mCalendar.isUseEventColorEditable() != null && mCalendar.isUseEventColorEditable())
		{
			mCalendar.setUseEventColor(!mBinding.swiDontApply.isChecked());
		}
		// A color equal to the flavor default, ignoring case, is sent as the literal "$empty". For
		// example, if the default is "#ABCDEF", a bean color "#abcdef" matches and is replaced.
		if (mCalendar.getColor() != null && mCalendar.getColor().equalsIgnoreCase(EventUtil.getInstance().getFlavorDefaultColorAsString(this)))
		{
			mCalendar.setColor("$empty");
		}
		// The update is queued ahead of the calendar-list reload on the same request.
		request.getStub(IEventApiFutured.class).calupdate(mCalendar);
		data.getCalendarList(cache, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

		RequestWithDialog.getBuilder()
				.finishOnSuccess(true)
				.messageOngoing(R.string.common_loading)
				.build()
				.doIt(this, cache);
	}

	/**
	 * A color string is parsed only if it contains '#'. For example, "#FF8800" becomes 0xFFFF8800,
	 * while "$empty" or null fall back to common_primary.
	 */
	private void applyCalendarColor()
	{
		int color;
		if (mCalendar.getColor() != null && mCalendar.getColor().contains("#"))
		{
			color = Color.parseColor(mCalendar.getColor());
		}
		else
		{
			color = ResourcesCompat.getColor(getResources(), R.color.common_primary, null);
		}
		// The icon beside the switch takes the calendar color only while the switch is checked;
		// otherwise it uses black_30.
		if (mBinding.swiDontApply.isChecked())
		{
			mBinding.icoDontApply.setColorFilter(color);
		}
		else
		{
			mBinding.icoDontApply.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.black_30, null));
		}
		// Action bar and status bar are recolored only outside dark mode.
		if (!((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode())
		{
			ColorDrawable colorDrawable = new ColorDrawable(color);
			getSupportActionBar().setBackgroundDrawable(colorDrawable);
			getWindow().setStatusBarColor(color);
		}
		// Same condition under which the sub-calendar adapter was set, so getAdapter is not null
		// here. Rows redraw to show the new colors.
		if (mCalendar.getCalendars() != null && mCalendar.getCalendars().size() > 0)
		{
			mBinding.recyclerSubCalendars.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadData(final CacheControl cacheControl)
	{
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess data = DataAccessFactory.getDataAccess();
		// All four results share one cache request, so the single callback below sees them all
		// filled or gets an exception.
		final CacheResult<List<IExtendedFamily>> familyResult = data.getExtendedFamilyList(cacheRequest, cacheControl);

		loggedAccount = data.getLoggedAccount(cacheRequest, cacheControl);
		final CacheResult<CalendarGroupBean> calList = data.getCalendarList(cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope());
		final CacheResult<String> iCalUrl = data.getIcalVisibleUrl(cacheRequest, cacheControl, MultiFamilyManager.get().getFamilyScope(), false, mCalendar.getMetaId());

		cacheRequest.addCallback(new IFutureCallback<Boolean>()
		{
			@Override
			public void onResult(Boolean data)
			{
				if (data == null)
				{
					return;
				}
				setResultIsFromNetwork(data);
				// Flattens every group into one list in this order: mine, each Google credential's
				// linked calendars, each Outlook one's, families, timetables. The last bean whose
				// metaId matches becomes mCalendar.
				ArrayList<CalendarBean> calBigList = new ArrayList<>();
				calBigList.addAll(calList.getCurrent().getMine());
				for (GoogleCredentialBean g : calList.getCurrent().getGoogles())
				{
					calBigList.addAll(g.getLinked());
				}
				for (OutlookCredentialBean g : calList.getCurrent().getOutlooks())
				{
					calBigList.addAll(g.getLinked());
				}
				calBigList.addAll(calList.getCurrent().getFamilies());
				calBigList.addAll(calList.getCurrent().getTimetables());
				for (CalendarBean e : calBigList)
				{
					if (e.getMetaId().equals(mCalendar.getMetaId()))
					{
						mCalendar = e;
					}
				}
				// Picks the current extended family from the list, and its members feed the
				// sharing list.
				mFamily = FamilyUtil.getCurrentExtendedFamily(familyResult.getCurrent());
				members = mFamily.getExtendedFamilyMembers();

				mICalUrl = iCalUrl.getCurrent();
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception)
			{
				onLoadDataException(exception);
			}
		});
		cacheRequest.doIt();
	}

	/**
	 * Rebuilds the sub-calendar adapter now that mFamily is known, then re-tints and resets the
	 * footer.
	 */
	@Override
	public void onDataLoaded()
	{

		if (mCalendar.getCalendars() != null && mCalendar.getCalendars().size() > 0)
		{
			ArrayList<CalendarBean> subCal = new ArrayList<>(mCalendar.getCalendars());
			mBinding.recyclerSubCalendars.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			mBinding.recyclerSubCalendars.setAdapter(new MyCalendarsAdapter(mFamily, this, subCal, false, this));
		}
		if (mCalendar.getColor() != null)
		{
			applyCalendarColor();
		}
		mBinding.txtICalFooter.setText(mICalUrl == null ? R.string.calendar_generate_ical_footer : R.string.calendar_generated_ical_footer);
		if (members == null)
		{
			return;
		}

		// Drops the logged account from the members, then puts null at index 0 in front of them.
		// For example, members {A, B, self} become [null, A, B].
		ArrayList<IExtendedFamilyMember> membersX = new ArrayList<>();
		for (IExtendedFamilyMember e : members)
		{
			if (!e.getAccountId().equals(loggedAccount.getCurrent().getAccountId()))
			{
				membersX.add(e);
			}
		}
		membersX.add(0, null);
		// Removes the logged user's id from the bean's own shared set, so onBackPressed never
		// sends it back.
		if (mCalendar.getSharedMemberIds() != null)
		{
			mCalendar.getSharedMemberIds().remove(loggedAccount.getCurrent().getAccountId());
		}
		mBinding.setCalendar(mCalendar);
		mBinding.setICalUrl(mICalUrl);
		// The adapter starts from the bean's shared ids, or an empty set, and treats a null
		// sharedToAll as false.
		adapter = new CalendarShareListAdapter(membersX, mFamily, mCalendar.getSharedMemberIds() != null ? (HashSet) mCalendar.getSharedMemberIds() : new HashSet<>(), mCalendar.isSharedToAll() != null && mCalendar.isSharedToAll(), false);
		mBinding.recyclerShare.setAdapter(adapter);
	}

	@Override
	public boolean shouldShowArrowDetails()
	{
		return false;
	}

	/**
	 * Runs on a new thread because doItAndGet blocks. The parent is marked activated and sent only
	 * when the toggled child is activated. The child is always sent, then the calendar list is
	 * reloaded; a failure is only logged.
	 */
	@Override
	public void onCalendarChecked(CalendarBean calendar)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				IApiClientRequest request = ApiClientRequestFactory.newRequest();
				CacheRequest cache = DataAccessFactory.newCacheRequest(request);
				DataAccess data = DataAccessFactory.getDataAccess();
				mCalendar.setActivated(true);
				if (calendar.isActivated())
				{
					request.getStub(IEventApiFutured.class).calupdate(mCalendar);
				}
				request.getStub(IEventApiFutured.class).calupdate(calendar);
				data.getCalendarList(cache, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
				try
				{
					cache.doItAndGet();
				}
				catch (Exception e)
				{
					Log.w(e, "Could not retrieve events");
				}
			}
		}.start();
	}

	/**
	 * Grid of palette swatches. A swatch shows a check mark when it equals the calendar's parsed
	 * color, and tapping one sets that color on the calendar and every sub-calendar.
	 */
	private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder>
	{
		int[] COLORS;

		ColorAdapter(int[] colors)
		{
			COLORS = colors;
		}


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{

			return new ColorAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_choose, parent, false));
		}

		public int getItem(int position)
		{
			return COLORS[position];
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, int position)
		{
			int color = getItem(position);
			Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.shape_circle_filled_white));
			DrawableCompat.setTint(drawable, color);
			holder.color.setImageDrawable(drawable);
			// The match compares full ARGB ints. "#RRGGBB" parses with alpha 0xFF, so only fully
			// opaque palette entries can show the check.
			if (mCalendar.getColor() != null && mCalendar.getColor().contains("#") && Color.parseColor(mCalendar.getColor()) == color)
			{
				holder.check.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.check.setVisibility(View.GONE);
			}
			holder.color.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The mask drops alpha and formats six uppercase hex digits, e.g. 0xFFFF8800
					// becomes "#FF8800". Reading getAdapterPosition at click time uses the
					// holder's current position, not the one it was bound with.
					mCalendar.setColor(String.format("#%06X", (0xFFFFFF & getItem(holder.getAdapterPosition()))));
					if (mCalendar.getCalendars() != null && mCalendar.getCalendars().size() > 0)
					{
						for (CalendarBean cal : mCalendar.getCalendars())
						{
							cal.setColor(String.format("#%06X", (0xFFFFFF & getItem(holder.getAdapterPosition()))));
						}
					}
					// Redraws every swatch so the check mark moves, then re-tints the bars and the
					// sub-calendar rows.
					notifyDataSetChanged();
					applyCalendarColor();
				}
			});
			// Accessibility label: the color screen's title followed by a color name looked up
			// from the same six-digit hex.
			holder.color.setContentDescription(String.format("%s %s", getResources().getString(R.string.event_color_activity_title), ColorUtil.getColorNameFromHex(holder.color.getContext(), String.format("#%06X", (0xFFFFFF & color)))));
		}

		@Override
		public int getItemCount()
		{
			return COLORS.length;
		}

		class ViewHolder extends RecyclerView.ViewHolder
		{
			ImageView color;
			ImageView check;

			ViewHolder(View itemView)
			{
				super(itemView);
				color = (ImageView) itemView.findViewById(R.id.imgCalendarColor);
				check = (ImageView) itemView.findViewById(R.id.checkbox);
			}
		}
	}
}
