/*
 * Screens and actions this module can ask another part of the app to open, so the module never
 * depends on those screens itself.
 */
package com.evdanix.cet.words_frame

interface WordsFrameNavigator {
    fun goToListenIndexActivity()
    fun goToAEIndexActivity()
    fun goToOldWordsIndexActivity()
    fun goToGoodsDetailPage(goodsId: Long)
    fun goToECCGuideActivity()
    fun goToReadSpecialProjectPage()
    fun openWechatSmallProgram()
    fun goToLoginActivity()
}
