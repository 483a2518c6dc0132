/*
 * Shows one page of emoji in a grid and reports a tapped emoji to a listener as a SpannableString
 * carrying its image. onCreateView reads the page number from the facePageIndex argument.
 * onActivityCreated turns that number into a range of emoji numbers and calls loadFaceInfo for
 * each one, which finds the lt_emoji_NNN drawable id by reflection and fills faceIds and
 * faceInfoList in the same order. FaceAdapter displays those ids through Fresco, and the click
 * handler rebuilds the emoji name from startIndex plus the grid position. Bitmaps decoded on
 * clicks are kept and recycled in onDestroy.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

class FaceFragment : BaseFragment() {
    private var facePageIndex:Int=0//当前页码
    /**
     * Drawable ids for this page, indexed by grid position; slot k holds the id of emoji number
     * startIndex + k.
     */
    private var faceIds: IntArray? = null // 图片索引值
    private var gridView:GridView? = null
    private var listener: FaceSelectListener?=null// 回调监听
    private val pageSize=24// 显示表情个数
    private var faceInfoList= ArrayList<Map<String,Any>>() // 集合
    /**
     * First emoji number on this page; the click handler adds the grid position to it to rebuild
     * the name.
     */
    var startIndex:Int=0//起始截断索引
        private set
    private var endIndex:Int=0  //终止截断索引
    /**
     * Slot in faceIds that loadFaceInfo writes next; it is reset to 0 before a page is loaded.
     */
    private var loadedCount=0    //已经加载的表情数
    private val bitmaps = ArrayList<Bitmap?>()

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_face
    }

    override fun setupViews() {

    }

    override fun loadData() {

    }

    override fun click(view: View) {

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle makes this throw; a bundle without the key gives page 0.
        facePageIndex = arguments?.getInt("facePageIndex",0)!!
        return inflater.inflate(com.evdanix.duiba.duiabang_core.R.layout.duiabang_activity_base, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        gridView= view!!.findViewById<View>(R.id.face_frag_gv) as GridView
        gridView!!.selector= ColorDrawable(0x00000000)

        // Numbers run from pageSize*page+1, with the end exclusive and capped at 104, so page 0
        // loads 1..24 and page 4 loads 97..103, only 7 faces. Pages above 4 load nothing and leave
        // the grid empty.
        if(facePageIndex<=4){
            // 初始化要加载的表情的起始位置
            startIndex=(pageSize*facePageIndex+1)
            endIndex=(startIndex+pageSize)
            // 判断重新计算末端后的结果是否>104,是，则直接=104
            if(endIndex>104){
                endIndex=104
            }
            loadedCount=0
            faceInfoList = ArrayList() //集合初始化为空
            faceIds= IntArray(pageSize) // 重新初始化索引
            // loadFaceInfo reads loadedCount as its slot, so the increment has to come after the
            // call.
            for (i in startIndex until endIndex){
                loadFaceInfo(i)
                loadedCount++
            }

        }
        gridView!!.adapter= FaceAdapter(faceInfoList)
        gridView!!.onItemClickListener=object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                  val context=context!!
                  val res=context.resources
                  // 确定表情在界面的布局中的位置
                  val ids : Int=faceIds!![i]
                  // 读取Resource文件中的位图资源信息
                  val bitmap= NBSBitmapFactoryInstrumentation.decodeResource(res,ids)
                  // 根据Context和位图 确定  ImageSpan
                val span = ImageSpan(context, bitmap)
                // 根据当前索引（i） + 前推索引(startIndex)表情布局ID名
                val regex=StringBuilder("lt_emoji_")
                // Builds the same three-digit name that loadFaceInfo builds; on page 1 (startIndex
                // 25), position 0 gives lt_emoji_025.
                val n=startIndex+i
                if (n<10) {
                    regex.append("00").append(n)
                }else if(n<100) {
                    regex.append("0").append(n)
                }else {
                    regex.append(n)
                }
                val faceStr=regex.toString()
                // 将表情名（faceStr）使用ImageSpan封装
                val spannableString = SpannableString(faceStr)
                spannableString.setSpan(span, 0, faceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // 回调
                    listener?.onFaceSelected(spannableString)
                // Kept so onDestroy can recycle it; each tap decodes and adds a new bitmap.
                bitmaps.add(bitmap)
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        if (bitmaps.size>0){
            for ( item in bitmaps){
                if(item!=null && !item.isRecycled)
                    item.recycle()
            }
        }
    }

    private fun loadFaceInfo(i: Int) {
        val resId:Int
        val regex = StringBuilder("lt_emoji_")
        if (i < 10) {
            regex.append("00").append(i)
        } else if (i < 100) {
            regex.append("0").append(i)
        } else {
            regex.append(i)
        }

        val resName = regex.toString()
        try {
            // 添加图片资源到数组
            val fields = R.drawable::class.java.getDeclaredField(resName)
            resId = Integer.parseInt(fields.get(null).toString())
            faceIds!![loadedCount] = resId
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // 字符串映射
        val map = HashMap<String, Any>()
        map["image"]=faceIds!![loadedCount]
        faceInfoList.add(map)
    }

    // 设置表情选择监听
    fun setFaceSelectListener(faceFragmentListener: FaceSelectListener) {
        this.listener=faceFragmentListener
    }
    interface FaceSelectListener{
        fun onFaceSelected(spannableString: SpannableString)
    }
    inner class FaceAdapter(private val faceInfos:ArrayList<Map<String,Any>>) : ArrayAdapter<Map<String,Any>>(context,R.layout.lt_item_face_gv,faceInfos){
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
           var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                val inflater = LayoutInflater.from(context)
                convertView = inflater.inflate(R.layout.lt_item_face_gv, parent, false)
                holder = ViewHolder()
                holder.setImageView(convertView!!.findViewById<View>(R.id.image) as SimpleDraweeView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            FrescoApi.setImageURI(holder.getImageView()!!, Uri.parse("res:///"+faceInfos[position]["image"]))
            return convertView
        }

        inner class ViewHolder {
            private var imageView: SimpleDraweeView? = null

            fun getImageView() : SimpleDraweeView? {
                return imageView
            }

            fun setImageView(itemImage: SimpleDraweeView?) {
                this.imageView = itemImage
            }
        }

    }

}
