/*
 * Draws each day cell of a multi-month calendar and reports taps on cells. Paints are set up once
 * at construction. The calendar library then calls onDrawSelected, onDrawScheme and onDrawText for
 * each cell. Text colour depends on whether the day is today, already passed or still to come.
 * That past/future split reads the shared nowTime from ShowStudyClockFragmentViewModel through
 * getNowTime. A tap posts an OnItemClick carrying the cell's timestamp to the default EventBus
 * rather than calling back directly.
 */
package com.evdanix.english.words.business.record

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.evdanix.english.words.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MultiMonthView
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus

class ClockMonthView(mContext: Context) : MultiMonthView(mContext) {

    /**
     *日期 点击事件的事件类
     */
    data class OnItemClick(
        val dayTimeMillis: Long
    )

    private val TAG = ClockMonthView::class.java.simpleName

    /**
     * Sets the radius in pixels for the selected fill circle and the scheme ring, and also
     * positions today's dot. It is converted from 10dp once when the view is built.
     */
    private var mRadius = dp2px(10f).toFloat()

    private var mTodayLabelRadius = dp2px(2f).toFloat()
    /**
     *当前日期字体画笔
     */
    private val mTodayTextPaint = Paint()
    /**
     *过去日期字体画笔
     */
    private val mPastDayTextPaint = Paint()
    /**
     *将来的日期画笔
     */
    private val mFutureDayTextPaint=Paint()
    /**
     *当前日期背景画笔
     */
    private val mTodayBgPaint = Paint();
    /**
     *已经打过卡的日期背景画笔
     */
    private val mAlreadyStudyEndBgPaint = Paint()
    /**
     * 有计划学习的日期背景画笔
     */
    private val mSchemeBgPaint = Paint();

    private val TEXT_SIZE = 14f

    init {
        mTodayTextPaint.textSize = sp2px(TEXT_SIZE).toFloat()
        mTodayTextPaint.color =mContext.resources.getColor(R.color.words_t1)
        mTodayTextPaint.isAntiAlias = true
        mTodayTextPaint.textAlign = Paint.Align.CENTER
        mPastDayTextPaint.textSize=sp2px(TEXT_SIZE).toFloat()
        mPastDayTextPaint.color=mContext.resources.getColor(R.color.words_t1)
        mPastDayTextPaint.isAntiAlias=true
        mPastDayTextPaint.textAlign=Paint.Align.CENTER
        mFutureDayTextPaint.textSize=sp2px(TEXT_SIZE).toFloat()
        mFutureDayTextPaint.color=mContext.resources.getColor(R.color.words_t3)

        mFutureDayTextPaint.isAntiAlias=true
        mFutureDayTextPaint.textAlign=Paint.Align.CENTER

        mTodayBgPaint.color = mContext.resources.getColor(R.color.clock_color37)
        mTodayBgPaint.isAntiAlias = true

        mAlreadyStudyEndBgPaint.color =mContext.resources.getColor(R.color.clock_color37)
        mAlreadyStudyEndBgPaint.isAntiAlias = true

        mSchemeBgPaint.isAntiAlias = true
        mSchemeBgPaint.isDither = true
        mSchemeBgPaint.style = Paint.Style.STROKE
        mSchemeBgPaint.strokeCap = Paint.Cap.ROUND
        mSchemeBgPaint.strokeWidth = dp2px(1f).toFloat()
    }

    override fun onPreviewHook() {

    }

    /**
     * Uses the Calendar returned by index for the cell that was tapped. Only its timeInMillis is
     * passed on in the event.
     */
    override fun onClick(v: View?) {
        val calendar = index
        EventBus.getDefault().post(ClockMonthView.OnItemClick(calendar.timeInMillis))
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // The baseline comes from the library's mTextBaseLine plus the cell's top y, nudged up by
        // 1sp. Because the text paints are centre-aligned, cx marks the middle of the text.
        val baseLine = mTextBaseLine + y - sp2px(1f)
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // Today shows a label string in place of the day number. A dot is drawn mRadius + 4dp
        // below the cell centre, so with mRadius at 10dp it sits 14dp down, just past the edge of
        // the 10dp circles.
        if (calendar.isCurrentDay) {
            //今天 文本
            canvas.drawText(
                context.getString(R.string.words_study_record_today_text),
                cx.toFloat(), baseLine.toFloat(), mTodayTextPaint
            )
            //绘制今天的标记圆点
            canvas.drawCircle(
                cx.toFloat(),
                cy + (mRadius + dp2px(4f)).toFloat(),
                mTodayLabelRadius.toFloat(),
                mTodayBgPaint
            )
        }
        else if(calendar.timeInMillis<=getNowTime()) {
            // All other days are split by comparing their timestamp with getNowTime(), so days up
            // to that moment use the past paint and later days use the dimmer future paint.
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baseLine.toFloat(),
                mPastDayTextPaint
            )

        }else{
            canvas.drawText(calendar.day.toString(),cx.toFloat(),baseLine.toFloat(),mFutureDayTextPaint)
        }

    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
        isToday: Boolean
    ): Boolean {
        // Fills a circle of radius mRadius at the cell centre with the same colour as today's dot.
        val cx = (x + mItemWidth / 2).toFloat()
        val cy = (y + mItemHeight / 2).toFloat()
        canvas.drawCircle(cx, cy, mRadius.toFloat(), mAlreadyStudyEndBgPaint)
        return false
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ) {
        // Today gets no scheme ring, which leaves only the label and dot drawn in onDrawText.
        if (calendar.isCurrentDay) {
            return
        }
        Log.d(TAG + " onDrawScheme","${calendar.year}${calendar.month}${calendar.day}")
        // The ring colour comes from each calendar's schemeColor, so the shared paint is
        // recoloured before every drawing. It is a 1dp stroke ring with the same radius as the
        // selected fill.
        mSchemeBgPaint.color = calendar.schemeColor
        val cx = (x + mItemWidth / 2).toFloat()
        val cy = (y + mItemHeight / 2).toFloat()
        canvas.drawCircle(cx, cy, mRadius.toFloat(), mSchemeBgPaint)
    }

    /**
     * Uses the library's 1-based months. For example, month 2 with day 29 gives true only in a
     * leap year. Any month value outside 1 to 12 falls to false.
     */
    fun isEndInMonth(calendar: Calendar):Boolean{
        return when(calendar.month){
            1,3,5,7,8,10,12->{
                calendar.day == 31
            }
            2->{
                if(calendar.isLeapYear){
                    calendar.day == 29
                }else{
                    calendar.day==28
                }

            }
            4,6,9,11->{
                calendar.day == 30
            }
            else->{
                false
            }
        }
    }

    /**
     * Returns the view model's nowTime while it is set, and the device clock once it is null, as
     * it is after onCleared.
     */
    fun getNowTime()=ShowStudyClockFragmentViewModel.nowTime?: System.currentTimeMillis()

    fun sp2px(spValue: Float): Int {
        val fontScale = Resources.getSystem().displayMetrics.scaledDensity
        // Uses the system display metrics, not the view's context. The value is rounded by adding
        // 0.5 and then truncating, so 14sp at a scaledDensity of 2.75 gives 38.5 + 0.5 = 39px.
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dp2px(dpValue: Float): Int {
        // Uses the same rounding as sp2px, so 10dp at a density of 2.75 gives 27.5 + 0.5 = 28px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
