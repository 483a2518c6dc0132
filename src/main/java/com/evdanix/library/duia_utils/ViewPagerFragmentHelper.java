package com.evdanix.library.duia_utils;

/** FragmentUtils under the name some modules import. */
public class ViewPagerFragmentHelper extends FragmentUtils {
}
