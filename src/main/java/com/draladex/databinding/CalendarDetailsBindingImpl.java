/*
 * Binds a CalendarBean and an iCal URL string onto a calendar details screen, setting texts,
 * visibility, switch states and a provider logo. setCalendar and setICalUrl store their value, set
 * dirty bit 0x1 or 0x2 and request a rebind. executeBindings later copies and clears the bits
 * under the lock, derives every display value, and writes only the groups of views whose inputs
 * changed. The constructor takes views out of the array that mapBindings fills and resets their
 * tags. It then calls invalidateAll, so the first pass recomputes everything through bit 0x4.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;

import java.util.Set;

/**
 * Reads its inputs only from mCalendar and mICalUrl. Both are assigned through the two setters or
 * through setVariable.
 */
public class CalendarDetailsBindingImpl extends CalendarDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the layout ids of views that get no value from this binding to fixed slots 21–36 of
        // the mapBindings array, so the constructor can cast them by index. Slots 0–20 hold the
        // views that executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtDetails, 21);
        sViewsWithIds.put(R.id.txtGroupName, 22);
        sViewsWithIds.put(R.id.recyclerSubCalendars, 23);
        sViewsWithIds.put(R.id.icoDontApply, 24);
        sViewsWithIds.put(R.id.txtDontApply, 25);
        sViewsWithIds.put(R.id.txtDontApplyInfo, 26);
        sViewsWithIds.put(R.id.conColor, 27);
        sViewsWithIds.put(R.id.recycler, 28);
        sViewsWithIds.put(R.id.btnICAlRefresh, 29);
        sViewsWithIds.put(R.id.btnICalCopy, 30);
        sViewsWithIds.put(R.id.btnICalSend, 31);
        sViewsWithIds.put(R.id.btnICalDelete, 32);
        sViewsWithIds.put(R.id.txtCalendarSharing, 33);
        sViewsWithIds.put(R.id.icoLockStatus, 34);
        sViewsWithIds.put(R.id.txtSharedStatusTitle, 35);
        sViewsWithIds.put(R.id.recyclerShare, 36);
    }
    // views
    private final NestedScrollView mboundView0;
    /**
     * Views that receive values but have no public field in the superclass. Each is taken from its
     * slot number in the private constructor.
     */
    private final RelativeLayout mboundView1;
    private final LinearLayout mboundView10;
    private final TextView mboundView12;
    private final RelativeLayout mboundView14;
    private final LinearLayout mboundView17;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final LinearLayout mboundView9;

    /**
     * mapBindings walks the view tree under root and returns an array of 37 entries, slots 0–36.
     * The count must cover the highest slot, 36, used in sViewsWithIds and in the casts below.
     */
    public CalendarDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private CalendarDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the public views in the order of the superclass constructor's parameters, with
        // zero observed fields to match onFieldChange. A cast that does not match the layout's
        // view type throws ClassCastException when the binding is created.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (com.draladex.widget.IconView) bindings[24]
            , (com.draladex.widget.IconView) bindings[34]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (com.draladex.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (com.draladex.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[35]);
        // Each view that receives values has its tag reset to null after mapping. The views in
        // slots 21–36 keep theirs.
        this.btnDelete.setTag(null);
        this.conShareWith.setTag(null);
        this.imgLogoGoogle.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.swiDontApply.setTag(null);
        this.swiSharingCategory.setTag(null);
        this.txtICalFooter.setTag(null);
        this.txtICalGenerate.setTag(null);
        this.txtICalUrl.setTag(null);
        this.txtSharedStatusInfo.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it schedules reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setCalendar((com.dranero.fiz.api.event.CalendarBean) variable);
        }
        else if (33 == variableId) {
            setICalUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendar(@Nullable com.dranero.fiz.api.event.CalendarBean Calendar) {
        this.mCalendar = Calendar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setICalUrl(@Nullable java.lang.String ICalUrl) {
        this.mICalUrl = ICalUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CalendarBean Calendar = mCalendar;
        String ICalUrl = mICalUrl;
        boolean showTypeRow = true;
        Set<Long> CalendarSharedMemberIds;
        MetaId CalendarMetaId;
        boolean isMine;
        int hasSharedMembers;
        MetaIdTypeEnum CalendarMetaIdType;
        int isExtCalendar;
        int isGoogleCalendar;
        boolean isCalendarFolder;
        boolean dontApplyChecked;
        Drawable logoDrawable;
        int locationVisibility;
        boolean icalAble;
        int deleteVisibility;
        String CalendarName;
        String CalendarLocation;
        int colorEditableVisibility;
        int icalAbleVisibility;
        String CalendarSubtitle;
        // Skips every derivation when neither input changed and no full rebind is pending.
        if ((dirtyFlags & 0x7L) != 0L) {
            long calendarDirty = dirtyFlags & 0x5L;
            if (calendarDirty != 0L) {
                Boolean CalendarisMine;
                Boolean CalendaruseEventColor;
                Boolean CalendarisUseEventColorEditable;
                // A null calendar leaves every input null. That hides the delete button, the
                // colour row and the location row, and selects the Outlook logo.
                if (Calendar != null) {
                    CalendarisMine = Calendar.isMine();
                    CalendaruseEventColor = Calendar.getUseEventColor();
                    CalendarName = Calendar.getName();
                    CalendarSubtitle = Calendar.getSubtitle();
                    CalendarSharedMemberIds = Calendar.getSharedMemberIds();
                    CalendarMetaId = Calendar.getMetaId();
                    CalendarLocation = Calendar.getLocation();
                    CalendarisUseEventColorEditable = Calendar.isUseEventColorEditable();
                } else {
                    CalendarisMine = null;
                    CalendaruseEventColor = null;
                    CalendarName = null;
                    CalendarSubtitle = null;
                    CalendarSharedMemberIds = null;
                    CalendarMetaId = null;
                    CalendarLocation = null;
                    CalendarisUseEventColorEditable = null;
                }
                // safeUnbox turns a null Boolean into false, so missing flags count as false.
                isMine = ViewDataBinding.safeUnbox(CalendarisMine);
                boolean useEventColor = ViewDataBinding.safeUnbox(CalendaruseEventColor);
                if (CalendarSharedMemberIds != null) {
                    hasSharedMembers = 1;
                } else {
                    hasSharedMembers = 0;
                }
                boolean useEventColorEditable = ViewDataBinding.safeUnbox(CalendarisUseEventColorEditable);
                // Records which side of the isMine branch was taken: 0x4000000 with 0x1000000000,
                // or 0x2000000 with 0x800000000.
                if (calendarDirty != 0L) {
                    long flagsWithMine;
                    long mineFlag;
                    if (isMine) {
                        flagsWithMine = dirtyFlags | 0x4000000L;
                        mineFlag = 68719476736L;
                    } else {
                        flagsWithMine = dirtyFlags | 0x2000000L;
                        mineFlag = 34359738368L;
                    }
                    dirtyFlags = flagsWithMine | mineFlag;
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (hasSharedMembers != 0) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    // 1048576 is 0x100000 and 524288 is 0x80000, one bit for each outcome of
                    // useEventColorEditable.
                    dirtyFlags |= useEventColorEditable ? 1048576L : 524288L;
                }
                if (CalendarMetaId != null) {
                    CalendarMetaIdType = CalendarMetaId.getType();
                } else {
                    CalendarMetaIdType = null;
                }
                // A null location counts as length 0, so it hides the location row the same way an
                // empty string does.
                int locationLength = CalendarLocation != null ? CalendarLocation.length() : 0;
                // 0 is View.VISIBLE and 8 is View.GONE. The delete button shows only for calendars
                // where isMine is true.
                if (isMine) {
                    deleteVisibility = 0;
                } else {
                    deleteVisibility = 8;
                }
                boolean notUseEventColor = !useEventColor;
                if (useEventColorEditable) {
                    colorEditableVisibility = 0;
                } else {
                    colorEditableVisibility = 8;
                }
                // Enum values are compared by identity. A null type matches none of them, so a
                // calendar without a MetaId is treated as an ordinary calendar.
                if (CalendarMetaIdType == MetaIdTypeEnum.extCalendar) {
                    isExtCalendar = 1;
                } else {
                    isExtCalendar = 0;
                }
                if (CalendarMetaIdType == MetaIdTypeEnum.extCalendarGoogle) {
                    isGoogleCalendar = 1;
                } else {
                    isGoogleCalendar = 0;
                }
                isCalendarFolder = CalendarMetaIdType == MetaIdTypeEnum.calendarFolder;
                int locationEmpty;
                if (locationLength == 0) {
                    locationEmpty = 1;
                } else {
                    locationEmpty = 0;
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (isExtCalendar != 0) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x4000005L) != 0L) {
                    if (isGoogleCalendar != 0) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    // 4294967296 is 0x100000000 and 2147483648 is 0x80000000.
                    dirtyFlags |= isGoogleCalendar != 0 ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    // 16384 is 0x4000 and 8192 is 0x2000, one bit for each outcome of the
                    // empty-location test.
                    dirtyFlags |= locationEmpty != 0 ? 16384L : 8192L;
                }
                // The "don't apply" switch is the inverse of useEventColor. For example, a null
                // getUseEventColor unboxes to false, so the switch is checked.
                dontApplyChecked = ViewDataBinding.safeUnbox(Boolean.valueOf(notUseEventColor));
                // The Google icon is used only for extCalendarGoogle. Every other type, and a null
                // calendar, gets the Outlook icon.
                logoDrawable = AppCompatResources.getDrawable(imgLogoGoogle.getContext(),
                        isGoogleCalendar != 0 ? R.drawable.ic_calendar_google : R.drawable.ic_calendar_outlook);
                locationVisibility = locationEmpty != 0 ? 8 : 0;
            } else {
                logoDrawable = null;
                CalendarMetaIdType = null;
                CalendarName = null;
                CalendarSubtitle = null;
                CalendarSharedMemberIds = null;
                CalendarMetaId = null;
                CalendarLocation = null;
                isExtCalendar = 0;
                isGoogleCalendar = 0;
                isMine = false;
                dontApplyChecked = false;
                locationVisibility = 0;
                isCalendarFolder = false;
                deleteVisibility = 0;
                colorEditableVisibility = 0;
                hasSharedMembers = 0;
            }
            icalAble = ViewDataBinding.safeUnbox(Calendar != null ? Calendar.getIcalAble() : null);
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= icalAble ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                if (icalAble) {
                    dirtyFlags = dirtyFlags | 0x400000000L | 0x4000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x2000000000L;
                }
            }
            // Drives mboundView12 and the footer visibility, which are written only in the 0x5
            // group.
            if ((dirtyFlags & 0x5L) != 0L) {
                icalAbleVisibility = icalAble ? 0 : 8;
            } else {
                icalAbleVisibility = 0;
            }
        } else {
            logoDrawable = null;
            CalendarMetaIdType = null;
            CalendarSharedMemberIds = null;
            CalendarMetaId = null;
            CalendarName = null;
            CalendarSubtitle = null;
            CalendarLocation = null;
            isExtCalendar = 0;
            isGoogleCalendar = 0;
            isMine = false;
            dontApplyChecked = false;
            locationVisibility = 0;
            isCalendarFolder = false;
            icalAble = false;
            hasSharedMembers = 0;
            icalAbleVisibility = 0;
            deleteVisibility = 0;
            colorEditableVisibility = 0;
        }
        // Nonzero when the URL was set or a full rebind is pending.
        long urlDirty = dirtyFlags & 0x6L;
        int iCalUrlMissing;
        String icalFooterText;
        if (urlDirty != 0L) {
            if (ICalUrl == null) {
                iCalUrlMissing = 1;
            } else {
                iCalUrlMissing = 0;
            }
            if (urlDirty != 0L) {
                if (iCalUrlMissing != 0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Chooses the "generate" footer when the URL is null and the "generated" footer
            // otherwise. It is written only under 0x6, so a calendar-only change keeps the current
            // footer text.
            icalFooterText = txtICalFooter.getResources()
                    .getString(iCalUrlMissing != 0 ? R.string.calendar_generate_ical_footer
                    : R.string.calendar_generated_ical_footer);
        } else {
            icalFooterText = null;
            iCalUrlMissing = 0;
        }
        // first the Outlook check, later widened to any external provider
        int isProviderCalendar;
        boolean isTaskCalendar;
        // Runs when either the not-Google bit (0x80) or the not-external bit (0x8000) was set
        // above, and reads the type again from the calendar when one is present.
        if ((dirtyFlags & 0x8080L) != 0L) {
            if (Calendar != null) {
                CalendarMetaId = Calendar.getMetaId();
            }
            if (CalendarMetaId != null) {
                CalendarMetaIdType = CalendarMetaId.getType();
            }
            // Counts as Outlook only on the not-Google path, so a calendar cannot be both Google
            // and Outlook here.
            if ((dirtyFlags & 0x80L) != 0L && CalendarMetaIdType == MetaIdTypeEnum.extCalendarOutlook) {
                isProviderCalendar = 1;
            } else {
                isProviderCalendar = 0;
            }
            // A task calendar is recognised only on the not-external path.
            if ((dirtyFlags & 0x8000L) != 0L && CalendarMetaIdType == MetaIdTypeEnum.calendarTask) {
                isTaskCalendar = true;
            } else {
                isTaskCalendar = false;
            }
        } else {
            isProviderCalendar = 0;
            isTaskCalendar = false;
        }
        int hasICalUrl;
        if ((0x4400000000L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x4000000000L) != 0L && ICalUrl != null) {
                hasICalUrl = 1;
            } else {
                hasICalUrl = 0;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (ICalUrl == null) {
                    iCalUrlMissing = 1;
                } else {
                    iCalUrlMissing = 0;
                }
                if ((dirtyFlags & 0x6L) != 0L) {
                    if (iCalUrlMissing != 0) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
        } else {
            hasICalUrl = 0;
        }
        boolean isShared;
        // Requires the non-null branch bit 0x400000 and at least one member. For example, an empty
        // set gives hasSharedMembers 1 but isShared false, which shows the private text.
        if ((dirtyFlags & 0x400000L) != 0L && (CalendarSharedMemberIds != null ? CalendarSharedMemberIds.size() : 0) > 0) {
            isShared = true;
        } else {
            isShared = false;
        }
        int providerMineVisibility;
        int providerVisibility;
        // A Google calendar also counts as a provider calendar, so the flag means Outlook or
        // Google.
        if ((dirtyFlags & 0x4000005L) != 0L) {
            if (isGoogleCalendar != 0) {
                isProviderCalendar = 1;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= isProviderCalendar != 0 ? 64L : 32L;
            }
            long providerDirty = dirtyFlags & 0x5L;
            if (providerDirty != 0L) {
                // mboundView1 shows for any provider calendar. The flag is then narrowed to
                // provider calendars the user owns, which drives mboundView17. For example, a
                // Google calendar that is not mine shows mboundView1 and hides mboundView17.
                providerVisibility = isProviderCalendar != 0 ? 0 : 8;
                if (!isMine) {
                    isProviderCalendar = 0;
                }
                if (providerDirty != 0L) {
                    dirtyFlags |= isProviderCalendar != 0 ? 16L : 8L;
                }
                providerMineVisibility = isProviderCalendar != 0 ? 0 : 8;
            } else {
                providerMineVisibility = 0;
                providerVisibility = 0;
            }
        } else {
            providerMineVisibility = 0;
            providerVisibility = 0;
        }
        long sharingDirty = dirtyFlags & 0x5L;
        int sharedVisibility;
        String sharedStatusText;
        // showTypeRow starts as true and stays true for extCalendar. Otherwise it equals
        // isTaskCalendar, so only external and task calendars show that row.
        if (sharingDirty != 0L) {
            if (isExtCalendar == 0) {
                showTypeRow = isTaskCalendar;
            }
            // Forces the unshared state whenever the member set is null.
            if (hasSharedMembers == 0) {
                isShared = false;
            }
            if (sharingDirty != 0L) {
                long flagsWithShared;
                long sharedFlag;
                if (isShared) {
                    flagsWithShared = dirtyFlags | 0x400L;
                    sharedFlag = 16777216L;
                } else {
                    flagsWithShared = dirtyFlags | 0x200L;
                    sharedFlag = 8388608L;
                }
                dirtyFlags = flagsWithShared | sharedFlag;
            }
            sharedStatusText = txtSharedStatusInfo.getResources()
                    .getString(isShared ? R.string.calendar_shared : R.string.calendar_private);
            sharedVisibility = isShared ? 0 : 8;
        } else {
            sharedStatusText = null;
            sharedVisibility = 0;
            isShared = false;
            showTypeRow = false;
        }
        // With icalAble false, both the generate row and the URL row are hidden. With icalAble
        // true and a null URL, only the generate row shows. With a URL present, only the URL row
        // shows.
        long icalDirty = dirtyFlags & 0x7L;
        int icalUrlRowVisibility;
        int icalGenerateVisibility;
        if (icalDirty != 0L) {
            if (!icalAble) {
                iCalUrlMissing = 0;
            }
            if (!icalAble) {
                hasICalUrl = 0;
            }
            if (icalDirty != 0L) {
                dirtyFlags |= iCalUrlMissing != 0 ? 1073741824L : 536870912L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= hasICalUrl != 0 ? 262144L : 131072L;
            }
            icalGenerateVisibility = iCalUrlMissing != 0 ? 0 : 8;
            icalUrlRowVisibility = hasICalUrl != 0 ? 0 : 8;
        } else {
            icalGenerateVisibility = 0;
            icalUrlRowVisibility = 0;
        }
        // View writes are grouped by what they depend on: 0x5 for calendar-only outputs, 0x7 for
        // outputs needing both inputs, and 0x6 for URL-only outputs.
        if ((dirtyFlags & 0x5L) != 0L) {
            this.btnDelete.setVisibility(deleteVisibility);
            this.conShareWith.setVisibility(sharedVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.imgLogoGoogle, logoDrawable);
            this.mboundView1.setVisibility(providerVisibility);
            this.mboundView10.setVisibility(colorEditableVisibility);
            this.mboundView12.setVisibility(icalAbleVisibility);
            this.mboundView17.setVisibility(providerMineVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, CalendarName);
            TextViewBindingAdapter.setText(this.mboundView4, CalendarSubtitle);
            DatabindingAdapter.setVisible(this.mboundView6, showTypeRow);
            TextViewBindingAdapter.setText(this.mboundView7, CalendarSubtitle);
            TextViewBindingAdapter.setText(this.mboundView8, CalendarLocation);
            this.mboundView8.setVisibility(locationVisibility);
            DatabindingAdapter.setVisible(this.mboundView9, isCalendarFolder);
            CompoundButtonBindingAdapter.setChecked(this.swiDontApply, dontApplyChecked);
            CompoundButtonBindingAdapter.setChecked(this.swiSharingCategory, isShared);
            this.txtICalFooter.setVisibility(icalAbleVisibility);
            TextViewBindingAdapter.setText(this.txtSharedStatusInfo, sharedStatusText);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // These two rows depend on both icalAble and the URL, so either input refreshes them.
            this.mboundView14.setVisibility(icalUrlRowVisibility);
            this.txtICalGenerate.setVisibility(icalGenerateVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // Written on every URL change or full rebind, independent of the calendar.
            TextViewBindingAdapter.setText(this.txtICalFooter, icalFooterText);
            TextViewBindingAdapter.setText(this.txtICalUrl, ICalUrl);
        }
    }
    // dirty flags: 0x1 calendar, 0x2 iCal URL, 0x4 full rebind; higher bits track evaluated branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
