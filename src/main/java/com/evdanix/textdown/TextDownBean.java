/*
 * Mutable record of one courseware or PDF download as shown to the user: where the file lives, the
 * course, class and chapter it belongs to, its reading progress and its sku. downState and
 * downType carry the meanings given in the class comment. onCheck is only a flag for edit lists.
 * The full constructor sets every stored field in declaration order and leaves onCheck at 0.
 */
package com.evdanix.textdown;

/** A downloaded (or downloading, downState 0) courseware or PDF file: downState 1 = the file is complete at filepath; downType 1 = question-bank PDF, 2 = mock/class courseware. */
public class TextDownBean {
    /**
     * A boxed Long, so a bean can exist without an id; it stays null until set.
     */
    private Long id;
    private long courseId;
    private int classId;
    private int downType;
    /**
     * Only 1 marks a finished file; while this is 0, the file at filepath may still be incomplete.
     */
    private int downState;
    private String title;
    private String filepath;
    private String classname;
    private String courseName;
    private String chapterName;
    private int chapterOrder;
    private String downUrl;
    private String classImg;
    private int classtype;
    private int maxReadPageNum;
    private int skuId;
    private long createTime;
    /** Not stored: 1 while the row is checked in an edit list. */
    private transient int onCheck;

    /**
     * Leaves downState at 0, so a new bean counts as incomplete until setDownState(1).
     */
    public TextDownBean() {
    }

    /**
     * Parameters follow field order. Several neighbours share a type (classId, downType and
     * downState are ints, and many strings sit side by side), so swapping them still compiles.
     */
    public TextDownBean(Long id, long courseId, int classId, int downType, int downState, String title, String filepath, String classname, String courseName, String chapterName, int chapterOrder, String downUrl, String classImg, int classtype, int maxReadPageNum, int skuId, long createTime) {
        this.id = id;
        this.courseId = courseId;
        this.classId = classId;
        this.downType = downType;
        this.downState = downState;
        this.title = title;
        this.filepath = filepath;
        this.classname = classname;
        this.courseName = courseName;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.downUrl = downUrl;
        this.classImg = classImg;
        this.classtype = classtype;
        this.maxReadPageNum = maxReadPageNum;
        this.skuId = skuId;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getDownState() {
        return downState;
    }

    /**
     * Set 1 only once the file at filepath is whole, since 1 is what marks it complete.
     */
    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public int getClasstype() {
        return classtype;
    }

    public void setClasstype(int classtype) {
        this.classtype = classtype;
    }

    public int getMaxReadPageNum() {
        return maxReadPageNum;
    }

    public void setMaxReadPageNum(int maxReadPageNum) {
        this.maxReadPageNum = maxReadPageNum;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOnCheck() {
        return onCheck;
    }

    public void setOnCheck(int onCheck) {
        this.onCheck = onCheck;
    }
}
