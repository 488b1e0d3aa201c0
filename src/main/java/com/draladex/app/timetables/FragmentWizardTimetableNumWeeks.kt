/*
 * Wizard step that sets how many weeks the timetable repeats over, from one to five, by writing
 * the choice into the shared timetable input from callbacks and into the binding's nbWeek. Each
 * time the view is created it starts at one week, and next and back only hand navigation to
 * callbacks.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardNumWeeksBinding

class FragmentWizardTimetableNumWeeks : BaseFragment<TimetableWizardActions>() {
    private lateinit var mBinding: TimetableWizardNumWeeksBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_num_weeks, container, false)
        // Runs before the listeners exist and overwrites any stored interval, so a view rebuilt
        // while the interval is 3 sets it to 1 and resets the offset to 0.
        changeNbWeek(1)
        mBinding.btn1week.setOnClickListener { changeNbWeek(1) }
        mBinding.btn2weeks.setOnClickListener { changeNbWeek(2) }
        mBinding.btn3weeks.setOnClickListener { changeNbWeek(3) }
        mBinding.btn4weeks.setOnClickListener { changeNbWeek(4) }
        mBinding.btn5weeks.setOnClickListener { changeNbWeek(5) }

        mBinding.btnNext.setOnClickListener { callbacks.goNext() }
        mBinding.btnBack.setOnClickListener { callbacks.goBack() }

        return mBinding.root
    }

    fun changeNbWeek(nb: Int) {
        val interval = callbacks.timetableInput.recurrencyDescriptor.interval
        // a new interval invalidates the previously chosen starting week
        if (interval == null || nb != interval) {
            callbacks.timetableInput.firstOccurrenceOffset = 0
        }
        callbacks.timetableInput.recurrencyDescriptor.interval = nb
        mBinding.nbWeek = nb
    }
}
