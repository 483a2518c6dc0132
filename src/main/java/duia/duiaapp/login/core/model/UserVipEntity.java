/*
 * Holds three lists of the user's rights and gives them value equality, so two entities are equal
 * when their lists hold equal elements in the same order. SkuIdsBean is one bought sku with its
 * state and time fields, and it also compares by value, which is what lets list equality reach
 * into the elements. Hash codes are built from the same fields as equals, keeping the two in step
 * for use in sets and maps.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The user's rights as the login server reports them: bought skus (skuIds), question-bank VIP
 * skus (vipSkuIds) and VIP classes (classIds).
 */
public class UserVipEntity implements Serializable {
    private List<SkuIdsBean> skuIds;
    private List<Long> vipSkuIds;
    private List<Integer> classIds;

    public List<SkuIdsBean> getSkuIds() { return skuIds; }
    public void setSkuIds(List<SkuIdsBean> skuIds) { this.skuIds = skuIds; }
    public List<Long> getVipSkuIds() { return vipSkuIds; }
    public void setVipSkuIds(List<Long> vipSkuIds) { this.vipSkuIds = vipSkuIds; }
    public List<Integer> getClassIds() { return classIds; }
    public void setClassIds(List<Integer> classIds) { this.classIds = classIds; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserVipEntity)) return false;
        UserVipEntity that = (UserVipEntity) o;
        // Objects.equals treats two null lists as equal, and a null list as unequal to an empty
        // one.
        return Objects.equals(skuIds, that.skuIds) && Objects.equals(vipSkuIds, that.vipSkuIds)
                && Objects.equals(classIds, that.classIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(skuIds, vipSkuIds, classIds);
    }

    public static class SkuIdsBean implements Serializable {
        private long skuId;
        private int state;
        private long createTime;
        private long deadline;
        private int neverExpires;

        public long getSkuId() { return skuId; }
        public void setSkuId(long skuId) { this.skuId = skuId; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public long getCreateTime() { return createTime; }
        public void setCreateTime(long createTime) { this.createTime = createTime; }
        public long getDeadline() { return deadline; }
        public void setDeadline(long deadline) { this.deadline = deadline; }
        public int getNeverExpires() { return neverExpires; }
        public void setNeverExpires(int neverExpires) { this.neverExpires = neverExpires; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SkuIdsBean)) return false;
            SkuIdsBean b = (SkuIdsBean) o;
            // All five fields take part, so two purchases of the same sku with different deadlines
            // are unequal.
            return skuId == b.skuId && state == b.state && createTime == b.createTime
                    && deadline == b.deadline && neverExpires == b.neverExpires;
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes the five values; it must keep listing exactly the fields compared
            // in equals.
            return Objects.hash(skuId, state, createTime, deadline, neverExpires);
        }
    }
}
