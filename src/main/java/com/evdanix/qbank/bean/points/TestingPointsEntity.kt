package com.evdanix.qbank.bean.points

/** One testing point with its statistics (papers/points, titles/statistic). */
class TestingPointsEntity
