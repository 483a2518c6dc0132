/*
 * Stores provinces and their schools in the user database, linking each school to its province
 * through regionId. replaceProvinces empties both tables and writes the new set. The load methods
 * rebuild the link by querying schools for each province's regionId. One shared instance comes
 * from getInstance, and a DbException is printed and turned into false, null or no effect.
 */
package com.evdanix.cet.school.dao;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SchoolDao {

	private static SchoolDao instance;

	public static SchoolDao getInstance() {
		if (instance == null) {
			instance = new SchoolDao();
		}
		return instance;
	}

	public boolean hasProvinces() {
		try {
			return DatabaseProvider.getUserDb().findFirst(SchoolProvince.class) != null;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void replaceProvinces(final List<SchoolProvince> provinces) {
		// Null or empty input returns early and leaves the stored data as it is.
		if (provinces == null || provinces.size() == 0) {
			return;
		}
		try {
			// Schools are cleared first and then provinces, and the provinces are saved before
			// their schools. clearSchools, clearProvinces and saveSchools catch their own errors,
			// so a failure in them does not stop the later steps. A failure while saving the
			// provinces ends the whole call.
			clearSchools();
			clearProvinces();

			DatabaseProvider.getUserDb().saveAll(provinces);
			for (SchoolProvince province : provinces) {
				List<SchoolInfo> schools = province.getSchools();
				if (schools == null) {
					continue;
				}
				for (SchoolInfo school : schools) {
					// Stamps each school with its province's regionId, which is the only link the
					// load methods use to find it again.
					school.setRegionId(province.getRegionId());
				}
				saveSchools(schools);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<SchoolProvince> loadProvinces() {
		try {
			DbUtils db = DatabaseProvider.getUserDb();
			List<SchoolProvince> provinces = db.findAll(SchoolProvince.class);
			if (provinces == null) {
				return null;
			}
			for (SchoolProvince province : provinces) {
				// Runs one query per province and stores the result on the province as returned.
				List<SchoolInfo> schools = db.findAll(Selector.from(SchoolInfo.class).where("regionId", "=", province.getRegionId()));
				province.setSchools(schools);
			}
			return provinces;
        } catch (DbException e) {
            e.printStackTrace();
        }
		return null;
	}

	/**
	 * Returns an empty list when no provinces are stored, and returns null only when a query
	 * throws. Schools whose regionId matches no stored province are left out.
	 */
	public List<SchoolInfo> loadAllSchools() {
		try {
			DbUtils db = DatabaseProvider.getUserDb();
			List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
			List<SchoolProvince> provinces = db.findAll(SchoolProvince.class);
			if (provinces != null) {
				for (SchoolProvince province : provinces) {
					List<SchoolInfo> schoolsOfProvince = db.findAll(Selector.from(SchoolInfo.class).where("regionId", "=", province.getRegionId()));
					if (schoolsOfProvince != null) {
						schools.addAll(schoolsOfProvince);
					}
				}
			}
			return schools;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public SchoolProvince findProvince(int regionId) {
		try {
			return DatabaseProvider.getUserDb().findFirst(Selector.from(SchoolProvince.class).where("regionId", "=", regionId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clearProvinces() {
		try {
			DatabaseProvider.getUserDb().deleteAll(SchoolProvince.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void saveSchools(List<SchoolInfo> schools) {
		if (schools == null || schools.size() == 0) {
			return;
		}
		try {
			DatabaseProvider.getUserDb().saveAll(schools);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void clearSchools() {
		try {
			DatabaseProvider.getUserDb().deleteAll(SchoolInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
