package com.evdanix.qbank.bean.report

/** The report of a done paper (reports/reports). */
class ReportEntity
