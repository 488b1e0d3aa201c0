/*
 * Shows a four-page swipeable tutorial in a ViewPager with a circle page indicator, and closes the
 * screen half a second after the last page is selected. The anonymous adapter inflates each page
 * on demand and, once that page has been laid out, picks its body text: a full or a short string,
 * by comparing the pager's height with a minimum height read in onInit. Previous and Next buttons
 * on the pages move the pager one step, clamped to its bounds. onLoadData requests the extended
 * family list and returns a Runnable that stores the current family in mFamily, whose name the
 * last page displays.
 */
package com.draladex.app.tutorial;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyUtil;
import com.draladex.util.handler.HandlerUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class TutorialActivity extends SimpleDataActivity {

    /**
     * Page count reported by getCount; pages 0 to 3 each have their own layout.
     */
    protected static final int NB_PAGES = 4;

    private ViewPager mViewPager;
    /**
     * Each page's View is itself the adapter's key object, which is why isViewFromObject is a
     * plain identity check.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
            case 0:
            	view = getLayoutInflater().inflate(R.layout.tutorial_0, container, false);
            	final TextView txtBody = view.findViewById(R.id.txtBody);
                final View inflatedView = view;
            	// The height check waits for a layout pass because the pager has no measured
            	// height before then; the listener removes itself after its first call, so the
            	// text is set once per inflated page.
            	view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
					@Override
					public void onGlobalLayout() {
						// Example: with a 400 px pager and a 480 px minimum, the short string is
						// shown; at 480 px or more, the full one.
						if (mViewPager.getHeight() < mShowBodyMinHeight) {
							txtBody.setText(R.string.tutorial_0_text_short);
						} else {
							txtBody.setText(R.string.tutorial_0_text);
						}
						inflatedView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
                break;
            case 1:
            	view = getLayoutInflater().inflate(R.layout.tutorial_1, container, false);
            	final TextView txtBody1 = view.findViewById(R.id.txtBody);
                final View inflatedView1 = view;
            	view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
					@Override
					public void onGlobalLayout() {
						if (mViewPager.getHeight() < mShowBodyMinHeight) {
							txtBody1.setText(R.string.tutorial_1_text_short);
						} else {
							txtBody1.setText(R.string.tutorial_1_text);
						}
						inflatedView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
                break;
            case 2:
            	view = getLayoutInflater().inflate(R.layout.tutorial_2, container, false);
            	final TextView txtBody2 = view.findViewById(R.id.txtBody);
                final View inflatedView2 = view;
            	view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
					@Override
					public void onGlobalLayout() {
						if (mViewPager.getHeight() < mShowBodyMinHeight) {
							txtBody2.setText(R.string.tutorial_2_text_short);
						} else {
							txtBody2.setText(R.string.tutorial_2_text);
						}
						inflatedView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
                break;
            case 3:
            	view = getLayoutInflater().inflate(R.layout.tutorial_3, container, false);
            	final TextView txtBody3 = view.findViewById(R.id.txtBody);
                final View inflatedView3 = view;
            	view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
					@Override
					public void onGlobalLayout() {
						if (mViewPager.getHeight() < mShowBodyMinHeight) {
							txtBody3.setText(R.string.tutorial_3_text_short);
						} else {
							txtBody3.setText(R.string.tutorial_3_text);
						}
						inflatedView3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});	
                // Only the last page shows the family name, taken from mFamily as set by the
                // Runnable from onLoadData.
                TextView txtFamilyName = view.findViewById(R.id.txtFamilyName);
                txtFamilyName.setText(mFamily.getName());
                break;
            case 4: 
            	view = new View(thiz); // dummy view as a placeholder
            	break;
            default:
                break;
            }
            
            View btnPrevious = view.findViewById(R.id.btnPrevious);
            if (btnPrevious != null)
                btnPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clamping at zero keeps Previous on the first page in place.
                        int previous = mViewPager.getCurrentItem() - 1;
                        if (previous < 0)
                            previous = 0;
                        mViewPager.setCurrentItem(previous, true);
                    }
                });
            
            View btnNext = view.findViewById(R.id.btnNext);
            if (btnNext != null)
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int next = mViewPager.getCurrentItem() + 1;
                        // Example: with 4 pages, on page 3 next becomes 4, equals the count and
                        // drops back to 3, so the pager stays on the last page.
                        if (next == mViewPager.getAdapter().getCount())
                            next--;
                        mViewPager.setCurrentItem(next, true);
                    }
                });
            
            // The view is both added to the container and returned as the key, so destroyItem can
            // remove it by casting that same object.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return NB_PAGES;
        };

    };

    private ExtendedFamilyBean mFamily;

    private int mShowBodyMinHeight;

    @Override
    protected void onInit(Bundle savedInstanceState) {
    	// Read once in pixels; every page's layout listener compares the pager height against it.
    	mShowBodyMinHeight = getResources().getDimensionPixelSize(R.dimen.tutorial_showBodyMinHeight);
    }
    
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.tutorial);

        mViewPager = findView(R.id.viewPager);
        mViewPager.setAdapter(mPagerAdapter);

        CirclePageIndicator pageIndicator = findView(R.id.viePageIndicator);
        pageIndicator.setViewPager(mViewPager);
        // The listener is registered on the indicator, which is bound to the pager, so it receives
        // the pager's page changes.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Selecting page 3, the last one, schedules finish on the main handler 500 ms
				// later, so that page stays visible for half a second before the activity closes.
				if (position == 3) {
					HandlerUtil.getMainHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							finish();
						}
					}, 500);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {
							
			}
		});
    }

    @Override
    protected @Nullable Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {

        final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);

        return new Runnable() {

            @Override
            public void run() {
                // The cached list is passed through a raw List cast to FamilyUtil, and the chosen
                // family is what page 3 later reads.
                mFamily = FamilyUtil.getCurrentExtendedFamily((List) extendedFamilyList.getCurrent());
            }
        };
    };

    /**
     * Left empty, so loading state changes produce no visible effect on this screen.
     */
    @Override
    public void setLoading(boolean loading) {
    }

    /**
     * Left empty; the family is used only when page 3 is inflated, not when loading ends.
     */
    @Override
    public void onDataLoaded() {
    }
}
