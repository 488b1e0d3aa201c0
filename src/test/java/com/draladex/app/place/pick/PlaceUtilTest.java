/*
 * Checks the order that PlaceUtil.COMPARATOR gives places: the HOME place first, then WORK, then
 * the rest by name.
 */
package com.draladex.app.place.pick;

import static org.junit.Assert.assertEquals;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlaceUtilTest {

    private static IPlace place(String name, PlaceTypeEnum type) {
        PlaceBean place = new PlaceBean();
        place.setName(name);
        place.setPlaceType(type);
        return place;
    }

    @Test
    public void placesAreListedHomeThenWorkThenOthersByName() {
        List<IPlace> places = new ArrayList<>(Arrays.asList(place("school", PlaceTypeEnum.UNKNOWN),
                place("Gym", PlaceTypeEnum.SOMETHING_ELSE), place("office", PlaceTypeEnum.WORK),
                place("Beach", PlaceTypeEnum.SOMETHING_ELSE), place("home", PlaceTypeEnum.HOME)));
        Collections.sort(places, PlaceUtil.COMPARATOR);
        List<String> names = new ArrayList<>();
        for (IPlace place : places) {
            names.add(place.getName());
        }
        // "Beach" and "Gym" are SOMETHING_ELSE and "school" is UNKNOWN, yet they come out ordered
        // by name alone, so these two types rank together.
        assertEquals(Arrays.asList("home", "office", "Beach", "Gym", "school"), names);
    }
}
