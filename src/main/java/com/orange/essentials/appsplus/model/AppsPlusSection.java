package com.orange.essentials.appsplus.model;

import java.util.ArrayList;

/**
 * A section of the AppsPlus list: its type ("section" for one shown with a title), its title and its
 * applications.
 */
public class AppsPlusSection {
    public String type;
    public String desc;
    public ArrayList<AppsPlusApplication> appsPlusApplications = new ArrayList<>();
}
