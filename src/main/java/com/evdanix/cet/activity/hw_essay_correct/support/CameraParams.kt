/*
 * Stores two camera flags as bits 0x01 and 0x02 of one preference int. Each setter reads the int,
 * ORs in its bit and writes it back, so these methods only ever set bits.
 */
package com.evdanix.cet.activity.hw_essay_correct.support

import com.evdanix.cet.util.AppContext
import com.evdanix.library.duia_utils.SharedPrefUtil

/**
 * 相机参数标志位, 以位掩码形式保存在 SharedPreferences 中
 */
object CameraParams {
    fun isSecondFlagSet():Boolean{
        return (getFlags() and 0x02) == 0x02
    }
    fun setSecondFlag(){
        setFlags(getFlags() or 0x02)
    }
    fun setFirstFlag(){
        setFlags(getFlags() or 0x01)
    }
    fun isFirstFlagSet():Boolean{
        return (getFlags() and 0x01) == 0x01
    }
    fun setFlags(flags: Int){
        SharedPrefUtil.putInt(AppContext.getContext(),"CAMERA_PARAM_KEY",flags)
    }
    fun getFlags():Int{
        // Defaults to 0, so both flags read as unset until something is stored.
        return SharedPrefUtil.getInt(AppContext.getContext(), "CAMERA_PARAM_KEY",0)
    }
}
