/*
 * Maps one row of the table named ScoreTable through xUtils database annotations. The row holds a
 * mission result: use time, a float mission_starts, and wrong and new counts. It is keyed by user,
 * SKU, chapter and mission, with sync and time fields and a high-frequency-word flag. Several of
 * these column names match RecordTable's, such as userid, skuid, chapterid, mission_id, ishighword
 * and synchronize. The no-argument constructor lets the ORM build instances by reflection, and the
 * full constructor fills every column.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ScoreTable")
public class ScoreTable extends BaseEntityAuto implements Serializable {
    /**
     * The explicit column names fix the schema. Editing a string detaches the field from existing
     * rows, while renaming a Java field does not.
     */
    @Column(column = "userid")
    private int userid;
    @Column(column = "skuid")
    private int skuid;
    @Column(column = "chapterid")
    private int chapterid;
    @Column(column = "mission_id")
    private int mission_id;
    @Column(column = "mission_use_time")
    private long mission_use_time;
    /**
     * The only float column. Fractional values such as 2.5 are kept, unlike the int counters
     * around it.
     */
    @Column(column = "mission_starts")
    private float mission_starts;
    @Column(column = "mission_wrong")
    private int mission_wrong;
    @Column(column = "mission_new")
    private int mission_new;
    @Column(column = "create_time")
    private long create_time;
    /**
     * An int flag stored as given, with no range check.
     */
    @Column(column = "ishighword")
    private int ishighword; //是否是高频词的

    /**
     * Set only by callers. No method here changes it on save.
     */
    @Column(column = "synchronize")
    private int synchronize;
    @Column(column = "update_time")
    private long update_time;
    @Column(column = "synchronize_time")
    private long synchronize_time;

    /**
     * Empty and public so reflection-based loading can create the object before it fills the
     * columns.
     */
    public ScoreTable() {
    }

    /**
     * The parameter order differs from field order. synchronize comes before create_time, and
     * ishighword is last. For example, new ScoreTable(1, 2, 3, 4, 1200L, 2.5f, 3, 4, 0, c, u, s,
     * 1) stores synchronize 0 and ishighword 1. The three adjacent longs are easy to swap without
     * a compile error.
     */
    public ScoreTable(int userid, int skuid, int chapterid, int mission_id,
                      long mission_use_time, float mission_starts, int mission_wrong,
                      int mission_new, int synchronize, long create_time, long update_time, long synchronize_time, int ishighword) {
        this.userid = userid;
        this.skuid = skuid;
        this.chapterid = chapterid;
        this.mission_id = mission_id;
        this.mission_use_time = mission_use_time;
        this.mission_starts = mission_starts;
        this.mission_wrong = mission_wrong;
        this.mission_new = mission_new;
        this.create_time = create_time;
        this.ishighword = ishighword;
        this.synchronize = synchronize;
        this.update_time = update_time;
        this.synchronize_time = synchronize_time;
    }


    public int getIshighword() {
        return ishighword;
    }

    public void setIshighword(int ishighword) {
        this.ishighword = ishighword;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public long getMission_use_time() {
        return mission_use_time;
    }

    public void setMission_use_time(long mission_use_time) {
        this.mission_use_time = mission_use_time;
    }

    public float getMission_starts() {
        return mission_starts;
    }

    public void setMission_starts(float mission_starts) {
        this.mission_starts = mission_starts;
    }

    public int getMission_wrong() {
        return mission_wrong;
    }

    public void setMission_wrong(int mission_wrong) {
        this.mission_wrong = mission_wrong;
    }

    public int getMission_new() {
        return mission_new;
    }

    public void setMission_new(int mission_new) {
        this.mission_new = mission_new;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getSynchronize_time() {
        return synchronize_time;
    }

    public void setSynchronize_time(long synchronize_time) {
        this.synchronize_time = synchronize_time;
    }

    @Override
    public String toString() {
        // Prints fields in constructor order, not declaration order.
        return "ScoreTable{" +
                "userid=" + userid +
                ", skuid=" + skuid +
                ", chapterid=" + chapterid +
                ", mission_id=" + mission_id +
                ", mission_use_time=" + mission_use_time +
                ", mission_starts=" + mission_starts +
                ", mission_wrong=" + mission_wrong +
                ", mission_new=" + mission_new +
                ", synchronize=" + synchronize +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", synchronize_time=" + synchronize_time +
                ", ishighword=" + ishighword +
                '}';
    }
}
