/*
 * Holds schools picked by name in order, with the province each was added under kept in a parallel
 * list at the same index. A static current school is shared between screens.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.ArrayList;
import java.util.List;

public class SelectedSchoolStore  {
    private List<SchoolProvince> selectedProvinces = new ArrayList<>();
    private List<SchoolInfo> selectedSchools = new ArrayList<>();
    private static SchoolInfo currentSchool = null;

    /**
     * A school whose name is already stored is ignored, so both lists keep the same length and
     * stay index-aligned.
     */
    public void addSchool(SchoolProvince province, SchoolInfo school) {
        for (SchoolInfo s: selectedSchools) {
            if (s.getName().equals(school.getName())) {
                return;
            }
        }
        selectedProvinces.add(province);
        selectedSchools.add(school);
    }

    public int getSchoolCount() {
        return selectedSchools.size();
    }

    public List<SchoolInfo> getSelectedSchools() {
        return selectedSchools;
    }

    public List<SchoolProvince> getSelectedProvinces() {
        return selectedProvinces;
    }

    public static SchoolInfo getCurrentSchool() {
        return currentSchool;
    }

    public static void setCurrentSchool(SchoolInfo school) {
        currentSchool = school;
    }
}
