/*
 * Shows a swipeable three-page welcome carousel inside its host dialog activity. onCreateView
 * inflates the layout and binds mViewPager, so onViewCreated can then attach the adapter and a
 * circle page indicator that passes page changes to the listener from getCallbacks. The adapter
 * builds each page on demand from one page layout and fills the title, text and header image by
 * position. The host calls onNextClicked to move the pager forward one page, and the pager stops
 * at the last page.
 */
package com.draladex.app.cloud.welcome;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draladex.R;
import com.draladex.app.common.base.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class ViewPagerFragment extends BaseFragment<WelcomeDialogActivity> {

    /**
     * The adapter reports this page count. It matches the cases filled in instantiateItem, so a
     * larger value would add pages whose views keep the layout's own content.
     */
    protected static final int NB_PAGES = 3;

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.verizon_welcome_page,
                    container, false);

            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            TextView txtText = (TextView) view.findViewById(R.id.txtText);
            ImageView imgHeader = (ImageView) view.findViewById(R.id.imgHeader);
            switch (position) {
            case 0:
                txtTitle.setText(R.string.verizon_welcome_page_title_0);
                txtText.setText(R.string.verizon_welcome_page_text_0);
                imgHeader.setImageResource(R.drawable.verizon_welcome_image_0);
                break;
            case 1:
                txtTitle.setText(R.string.verizon_welcome_page_title_1);
                txtText.setText(R.string.verizon_welcome_page_text_1);
                imgHeader.setImageResource(R.drawable.verizon_welcome_image_1);
                break;
            case 2:
                txtTitle.setText(R.string.verizon_welcome_page_title_2);
                txtText.setText(R.string.verizon_welcome_page_text_2);
                imgHeader.setImageResource(R.drawable.verizon_welcome_image_2);
                break;
            default:
                break;
            }

            // The inflated view is added to the container and also returned as the page key.
            // isViewFromObject compares that key by identity, and destroyItem removes it.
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
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.verizon_welcome_viewpager, container, false);
        ButterKnife.bind(this, res);

        // Sets the gap between neighbouring pages during a swipe, using the shared small padding
        // dimension.
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.common_smallPadding));

        return res;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager.setAdapter(mPagerAdapter);

        CirclePageIndicator pageIndicator = (CirclePageIndicator) view.findViewById(R.id.viePageIndicator);
        pageIndicator.setViewPager(mViewPager);
        pageIndicator.setOnPageChangeListener(getCallbacks());
    }

    public void onNextClicked() {
        // Example: on the last page (index 2 of 3), next becomes 3, which equals the count, so it
        // drops back to 2. The pager then stays on the last page and never asks for a page that
        // does not exist.
        int next = mViewPager.getCurrentItem() + 1;
        if (next == mViewPager.getAdapter().getCount()) {
            next--;
        }
        mViewPager.setCurrentItem(next, true);
    }

}
