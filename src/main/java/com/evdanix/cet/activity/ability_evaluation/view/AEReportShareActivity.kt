package com.evdanix.cet.activity.ability_evaluation.view

/**
 * The report in share mode: it renders the items it is given, shares a picture of them and
 * finishes (AEReportActivity.startReport opens it with fade transitions).
 */
class AEReportShareActivity : AEReportActivity()
