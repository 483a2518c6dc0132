package com.evdanix.cet.entity;

/**
 * A home grid entry that the app adds itself (real papers, mock exam): a name and a local icon.
 */
public class MainPageFakeSpecial {
    private String name;
    private int iconResId;

    public MainPageFakeSpecial(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MainPageFakeSpecial)) {
            return false;
        }
        MainPageFakeSpecial other = (MainPageFakeSpecial) o;
        return iconResId == other.iconResId && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + iconResId;
    }
}
