/*
 * JobScheduler entry point for job 101: each run restarts ACDKeepAliveService, then marks the job
 * finished without a retry and reports no ongoing work.
 */
package com.dalrevel.push;

import android.app.job.JobParameters;
import android.content.Intent;

import com.velvara.keepalive.ScheduleMainService;

public class ACDScheduleMainService extends ScheduleMainService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent mIntent = new Intent(getApplicationContext(), ACDKeepAliveService.class);
        startService(mIntent);
        jobFinished(params, false);
        return false;
    }

}
