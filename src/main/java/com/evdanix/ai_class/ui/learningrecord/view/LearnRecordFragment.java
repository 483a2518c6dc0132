/*
 * Reads the current student's watch records synchronously through the greenDAO session in
 * onViewCreated and hands them to LearnRecordAdapterNew. The list therefore reflects the database
 * as it was when the view was created.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordAdapterNew;
import com.evdanix.frame.UserInfoFacade;

import java.util.List;

/**
 * The student's learning record: the class lessons watched, newest first, grouped by day, from the
 * watch records kept in duia_ai_class.db.
 */
public class LearnRecordFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.ai_fragment_learn_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The records are filtered by the StudentId from UserInfoFacade and sorted by UpdateTime,
        // newest first. The query runs on the main thread each time the view is created.
        List<VideoRecordingBean> records = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao()
                .queryBuilder()
                .where(VideoRecordingBeanDao.Properties.StudentId.eq((int) UserInfoFacade.getStudentId2()))
                .orderDesc(VideoRecordingBeanDao.Properties.UpdateTime)
                .list();
        RecyclerView list = view.findViewById(R.id.ai_learn_record_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new LearnRecordAdapterNew(records, 0));
        // The empty view shows only for an empty result; the list's own visibility is not changed
        // here.
        view.findViewById(R.id.ai_learn_record_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
