/*
 * Renders task lists as rows showing a name and a colored icon. Each value comes from the
 * ITasklistKt helpers, which supply system fallbacks. The row whose meta id equals the given
 * category id gets a different background, so the current choice stands out.
 */
package com.draladex.app.task.category.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.dataextensions.ITasklistKt;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;

import java.util.List;

public class CategorySelectorAdapter extends ArrayAdapter<ITaskList> {

	private final List<ITaskList> mCategoryList;
	private final MetaId mCategoryId;
	private final Context mContext;

	public CategorySelectorAdapter(@NonNull Context context, @NonNull List<ITaskList> paramList, MetaId categoryId) {
		super(context, 0, paramList);
		this.mContext = context;
		mCategoryList = paramList;
		mCategoryId = categoryId;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@NonNull
	@Override
	public View getView(final int position, @Nullable View convertView, @NonNull final ViewGroup parent) {

		ITaskList category = mCategoryList.get(position);

		// Recycled rows keep their previous background. That is why both branches below set a
		// color explicitly rather than only highlighting the match.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.event_param_list_item, parent, false);
		}

		IconView iconView = (IconView) convertView.findViewById(R.id.icoSelectedParam);
		TextView textView = (TextView) convertView.findViewById(R.id.txtParam);

		// When categoryId is null, equals returns false for each row, so no row is highlighted.
		if (category.getMetaId().equals(mCategoryId)) {
			convertView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.black_5, null));
		} else {
			convertView.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_white, null));
		}

		textView.setText(ITasklistKt.getNameOrSystemName(category, mContext));
		iconView.setIconResource(ITasklistKt.getIconOrSystemIcon(category, mContext));
		// "%06x" prints the int as lowercase hex padded to six digits, e.g. 0xff5722 becomes
		// "#ff5722". A negative int with alpha bits set prints all eight digits, e.g. "#ffff5722".
		iconView.setIconColor(String.format("#%06x", ITasklistKt.getIconColorOrSystemIconColor(category, mContext)));
		return convertView;
	}
}
