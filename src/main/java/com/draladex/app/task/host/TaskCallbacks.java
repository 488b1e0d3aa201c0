/*
 * Host-side contract for task list pages: member filter, loaded tasks, which list drives
 * pull-to-refresh, and toggling completion.
 */
package com.draladex.app.task.host;

import android.widget.AbsListView;
import android.widget.CheckBox;

import com.dranero.fiz.api.task.TaskBean;

import java.util.List;

public interface TaskCallbacks {

	Long getFilterAccountId();
	
	List<TaskBean> getTaskList();
	
	void setCurrentVisibleListView(AbsListView listView);
	
	void setComplete(TaskBean task, boolean complete, CheckBox checkbox);
}
