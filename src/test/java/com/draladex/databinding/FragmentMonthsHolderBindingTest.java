package com.draladex.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.draladex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentMonthsHolderBindingTest {
    /**
     * The layout in the form the binding reads (tagged root and bound views): the binding is built on it the way
     * DataBinderMapperImpl builds it, and a set week number shows in its label.
     */
    @Test
    public void weekNumberShowsInItsLabel() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_months_holder, null, false);
        FragmentMonthsHolderBinding binding = new FragmentMonthsHolderBindingImpl(null, root);

        binding.setWeekNumber3(14);
        binding.executePendingBindings();

        assertEquals("14", binding.weekNum3.getText().toString());
    }
}
