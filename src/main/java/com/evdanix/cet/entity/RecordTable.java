/*
 * Maps one row of the table named RecordTable through xUtils database annotations. Each annotated
 * field is stored in the column whose name the annotation gives. The row holds a user, SKU,
 * chapter and mission, group and word indexes, wrong and new word counts, use time and stage. It
 * also holds sync and time fields and a high-frequency-word flag. The public no-argument
 * constructor lets reflection-based loading build an empty instance before it fills the fields.
 * The full constructor sets every column at once. Nothing in the class updates the time or sync
 * fields on its own; callers set them.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table and column strings tie this class to the stored schema. Changing a string stops
 * existing rows from mapping to the field, while renaming a Java field alone does not.
 */
@Table(name = "RecordTable")
public class RecordTable extends BaseEntityAuto implements Serializable {

    @Column(column = "userid")
    private int userid;
    @Column(column = "skuid")
    private int skuid;
    @Column(column = "chapterid")
    private int chapterid;
    @Column(column = "mission_id")
    private int mission_id;
    @Column(column = "group_index")
    private int group_index;
    @Column(column = "word_index")
    private int word_index;
    @Column(column = "wrong_word")
    private int wrong_word;
    @Column(column = "new_word")
    private int new_word;

    /**
     * A long with no unit applied here. Whatever unit callers store is returned unchanged.
     */
    @Column(column = "use_time")
    private long use_time;
    @Column(column = "stage")
    private int stage;
    /**
     * A plain int set by callers. No method here changes it when the row is saved or synced.
     */
    @Column(column = "synchronize")
    private int synchronize;
    @Column(column = "synchronize_time")
    private long synchronize_time;
    @Column(column = "create_time")
    private long create_time;
    @Column(column = "update_time")
    private long update_time;
    /**
     * Stored as an int rather than a boolean, so any value a caller writes is saved as is.
     */
    @Column(column = "ishighword")
    private int ishighword; //是否是高频词的


    /**
     * Kept public and empty so the ORM can create instances by reflection when it reads rows.
     */
    public RecordTable() {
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

    public int getGroup_index() {
        return group_index;
    }

    public void setGroup_index(int group_index) {
        this.group_index = group_index;
    }

    public int getWord_index() {
        return word_index;
    }

    public void setWord_index(int word_index) {
        this.word_index = word_index;
    }

    public int getWrong_word() {
        return wrong_word;
    }

    public void setWrong_word(int wrong_word) {
        this.wrong_word = wrong_word;
    }

    public int getNew_word() {
        return new_word;
    }

    public void setNew_word(int new_word) {
        this.new_word = new_word;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public long getSynchronize_time() {
        return synchronize_time;
    }

    public void setSynchronize_time(long synchronize_time) {
        this.synchronize_time = synchronize_time;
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

    public int getIshighword() {
        return ishighword;
    }

    public void setIshighword(int ishighword) {
        this.ishighword = ishighword;
    }

    /**
     * Lists the columns in declaration order.
     */
    @Override
    public String toString() {
        return "RecordTable{" +
                "userid=" + userid +
                ", skuid=" + skuid +
                ", chapterid=" + chapterid +
                ", mission_id=" + mission_id +
                ", group_index=" + group_index +
                ", word_index=" + word_index +
                ", wrong_word=" + wrong_word +
                ", new_word=" + new_word +
                ", use_time=" + use_time +
                ", stage=" + stage +
                ", synchronize=" + synchronize +
                ", synchronize_time=" + synchronize_time +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", ishighword=" + ishighword +
                '}';
    }

    /**
     * The parameters follow field declaration order. Many neighbours share a type, such as the
     * eight leading ints and the synchronize_time, create_time and update_time longs. A swapped
     * pair compiles and writes the wrong column.
     */
    public RecordTable(int userid, int skuid, int chapterid, int mission_id, int group_index, int word_index, int wrong_word, int new_word, long use_time, int stage, int synchronize, long synchronize_time, long create_time, long update_time, int ishighword) {
        this.userid = userid;
        this.skuid = skuid;
        this.chapterid = chapterid;
        this.mission_id = mission_id;
        this.group_index = group_index;
        this.word_index = word_index;
        this.wrong_word = wrong_word;
        this.new_word = new_word;
        this.use_time = use_time;
        this.stage = stage;
        this.synchronize = synchronize;
        this.synchronize_time = synchronize_time;
        this.create_time = create_time;
        this.update_time = update_time;
        this.ishighword = ishighword;
    }
}
