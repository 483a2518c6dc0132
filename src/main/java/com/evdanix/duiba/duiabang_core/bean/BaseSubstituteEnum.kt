package com.evdanix.duiba.duiabang_core.bean

/** What a screen shows in place of its content: loading, no network, load failed, no data. */
enum class BaseSubstituteEnum {
    loading, loadingwithpage, noNet, loadingFail, dataEmpty
}
