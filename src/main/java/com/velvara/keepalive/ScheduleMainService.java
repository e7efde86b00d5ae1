/*
 * JobService that runs job 101 by starting KeepAliveService, whose onStartCommand schedules the
 * next job, and then reports the job finished.
 */
package com.velvara.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

/**
 * 描述：调用JobScheduler后台启动Service
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScheduleMainService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        //重启Service达到常驻目的
        startService(new Intent(getApplicationContext(), KeepAliveService.class));
        jobFinished(params, false);
        // Returning false tells the system that no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the job is not retried if the system stops it early.
        return false;
    }

}
