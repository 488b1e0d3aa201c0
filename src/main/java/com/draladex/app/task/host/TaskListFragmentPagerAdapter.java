/*
 * Maps pager positions to task list pages: position 0 shows completed tasks, position 1 shows all
 * tasks, and each later position shows the category at that position minus two in the supplied
 * list. getItem and getPageTitle share that mapping, and every page is given the same profile map
 * and family picture URI. Titles are upper-cased in the default locale and also feed the item ids.
 */
package com.draladex.app.task.host;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draladex.R;
import com.draladex.app.task.list.TaskListFragment;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaskListFragmentPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * Fixed leading pages; category pages start at index 2, after these two.
	 */
	public static final int PAGE_INDEX_COMPLETED = 0;
	public static final int PAGE_INDEX_ONGOING = 1;
	
	/**
	 * Held by reference, not copied, so positions stay valid only while this list is unchanged.
	 */
	private final List<CategoryBean> mCategoryList;
	private final Map<MetaId, ? extends IProfile> mProfiles;
	private final String mFamilyPictureUri;
    private final Context mContext;

	public TaskListFragmentPagerAdapter(final FragmentActivity activity, List<CategoryBean> categoryList, Map<MetaId, ? extends IProfile> profiles, String familyPictureUri) {
		super(activity.getSupportFragmentManager());
		mContext = activity;
		mCategoryList = categoryList;
		mProfiles = profiles;
		mFamilyPictureUri = familyPictureUri;
	}
	
	@Override
	public androidx.fragment.app.Fragment getItem(int position) {
	    
	    final TaskListFragment res;
	    switch(position) {
	        
        case PAGE_INDEX_COMPLETED: {
            final String categoryName = "CATEGORY_COMPLETED";
            res = TaskListFragment.newInstance(mContext, categoryName, position, getCount());
        }   break;
        
        case PAGE_INDEX_ONGOING: {
            final String categoryName = "CATEGORY_ALL";
            res = TaskListFragment.newInstance(mContext, categoryName, position, getCount());
        }   break;
        
	    default: {
            // Category pages are offset by the two fixed pages, so position 3 reads the second
            // category, at index 1.
            final CategoryBean category = mCategoryList.get(position-2);
            final String categoryName = category.getName();
            res = TaskListFragment.newInstance(mContext, categoryName, position, getCount());
        }   break;
        }
	    res.setProfiles(mProfiles);
	    res.setFamilyPictureUri(mFamilyPictureUri);
	    return res;
	}
	
	@Override
	public int getCount() {
		// Two fixed pages plus one per category, so an empty category list still gives 2 pages.
		return 2 + mCategoryList.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Force refresh of all pages
		return POSITION_NONE;
	}
	
	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter keys its fragments by this id, so mixing in this adapter instance's
		// hashCode means a new adapter or a renamed category yields new ids and freshly built
		// pages instead of reused ones.
		return (hashCode() + getPageTitle(position).toString()).hashCode();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {

	    final String titre;
		switch(position) {
		
	    case PAGE_INDEX_COMPLETED:
	        // The fixed page titles come from string resources and the category titles from
	        // category names, and both are upper-cased the same way.
	        titre = mContext.getString(R.string.task_category_completed).toUpperCase(Locale.getDefault());
	        break;
	        
		case PAGE_INDEX_ONGOING:
			titre = mContext.getString(R.string.task_category_all).toUpperCase(Locale.getDefault());
			break;
			
		default:
			final CategoryBean category = mCategoryList.get(position-2);
			titre = category.getName().toUpperCase(Locale.getDefault());
			break;
		}
		return titre;
	}

}
