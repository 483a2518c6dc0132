package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.fragment.BaseFragment;

/**
 * Base of the home page sections that report to their parent by themselves (exam countdown, forum
 * labels): the {@link BaseFragment} lifecycle, fields and disposables, nothing more.
 */
public abstract class MainPageFragmentChildBase extends BaseFragment {
}
