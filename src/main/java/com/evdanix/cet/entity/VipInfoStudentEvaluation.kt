/*
 * Holds three mutable strings describing one entry; toString prints each field by name.
 */
package com.evdanix.cet.entity

class VipInfoStudentEvaluation {
    /**
     * Every field starts null and may stay null, so callers must handle absence; toString then
     * prints null.
     */
    var vipStudentCommentsUserName: String? = null
    var vipStudentCommentsUserPicUrl: String? = null
    var vipStudentCommentsUserComment: String? = null

    override fun toString(): String {
        return "VipInfoStudentEvaluation(vipStudentCommentsUserName=$vipStudentCommentsUserName, vipStudentCommentsUserPicUrl=$vipStudentCommentsUserPicUrl, vipStudentCommentsUserComment=$vipStudentCommentsUserComment)"
    }


}
