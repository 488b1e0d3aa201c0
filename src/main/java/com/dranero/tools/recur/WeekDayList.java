/*
 * Holds WeekDay values in an ArrayList and converts them to and from comma-separated text. The
 * String constructor splits on commas and builds one WeekDay per token, and toString joins the
 * entries with a comma and a space.
 */
package com.dranero.tools.recur;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class WeekDayList extends ArrayList<WeekDay> implements Serializable{


    private static final long serialVersionUID = 1243262497035300445L;

    public WeekDayList() {
        super();
    }
    
    public WeekDayList(WeekDay... days) {
        super();
        addAll(Arrays.asList(days));
    }
    public WeekDayList(int i) {
        super(i);
    }
    
    public WeekDayList(String str){
        super();
        // StringTokenizer treats runs of commas as one separator and returns no empty tokens, so
        // an empty string yields an empty list.
        StringTokenizer parse = new StringTokenizer(str, ",");
        while(parse.hasMoreTokens()){
            add(new WeekDay(parse.nextToken()));
        }
    }
    
    @Override
    public final String toString(){
        StringBuilder ret = new StringBuilder();
        for(WeekDay w : this){
            // An empty builder marks the first entry, so no separator is written before it.
            if(ret.length() == 0) {
                ret.append(w.toString());
            } else {
                ret.append(", ").append(w.toString());
            }
        }
        return ret.toString();
    }
}
