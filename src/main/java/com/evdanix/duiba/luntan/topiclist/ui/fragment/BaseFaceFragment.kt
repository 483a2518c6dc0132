package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.adapter.MyFacePagerAdapter
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendPicAccFaceBaseActivity
import com.facebook.drawee.view.SimpleDraweeView

class BaseFaceFragment : BaseFragment(){
    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_send_face
    }

    override fun loadData() {
        resetFaceImages()
        // resetFaceImages skips indicator 1, so it is set to duiabang_adv_bt2 here, which gives
        // the state for page 0 before any page change.
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))

    }

    override fun click(view: View) {

    }

    private var pagerAdapter: MyFacePagerAdapter?=null
    override fun setupViews() {
        // The cast requires the host to be a SendPicAccFaceBaseActivity; any other host makes it
        // throw. The adapter uses childFragmentManager, so the page fragments belong to this
        // fragment.
        pagerAdapter= MyFacePagerAdapter(childFragmentManager,(activity as SendPicAccFaceBaseActivity).getFacePagerData())
        requireView().findViewById<ViewPager>(R.id.face_vp)!!.adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.face_vp)!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            // Resets all five indicators to duiabang_adv_bt1 (2 to 5 through resetFaceImages, 1 on
            // the next line) and then sets only the selected one to bt2. Selecting position 2
            // leaves bt2 on radio3 alone, and a position above 4 leaves all five at bt1.
            override fun onPageSelected(position: Int) {
                resetFaceImages()
                FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1), Uri.parse("res:///"+R.drawable.duiabang_adv_bt1))
                when(position){
                    0->{
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))
                    }
                    1->{
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio2), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))
                    }
                    2->{
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio3), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))
                    }
                    3->{
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio4), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))
                    }
                    4->{
                        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio5), Uri.parse("res:///"+R.drawable.duiabang_adv_bt2))

                    }
                }
            }

        })
    }

    /**
     * Sets indicators 2 to 5 to duiabang_adv_bt1 but leaves indicator 1 alone, so each caller
     * decides its state.
     */
    fun resetFaceImages() {
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio2), Uri.parse("res:///"+R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio3), Uri.parse("res:///"+R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio4), Uri.parse("res:///"+R.drawable.duiabang_adv_bt1))
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio5), Uri.parse("res:///"+R.drawable.duiabang_adv_bt1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
