package com.valbelix.mqa.fragments.qualityaudit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.desmond.squarecamera.CameraActivity;
import com.valbelix.mqa.AppTest;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.SchedulesActivity;
import com.valbelix.mqa.providers.ResultContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Quality Audit screens as a user reaches them: signed in, the QA26001 row tapped in the
 * schedules list, tabs swiped one at a time, photos taken with the camera stand-in.
 */
public abstract class AuditScreens extends AppTest {
    protected SchedulesActivity schedules;
    protected ActivityController<QualityAuditActivity> audit;

    /** Opens QA26001 from the schedules list (signing in first); an open audit is closed with Back. */
    protected QualityAuditActivity openAudit() throws Exception {
        if (schedules == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            schedules = signIn("ravi", "ravi123", 2);
        } else {
            audit.get().onBackPressed();
            audit.pause().stop().destroy();
        }
        ListView list = scheduleList(schedules).getWrappedList();
        for (int row = 0; row < list.getCount(); row++) {
            android.database.Cursor c = (android.database.Cursor) list.getItemAtPosition(row);
            if ("QA26001".equals(c.getString(c.getColumnIndex("audit_id")))) {
                list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
            }
        }
        audit = Robolectric.buildActivity(QualityAuditActivity.class, nextStartedActivity()).setup();
        return audit.get();
    }

    /** Swipes page by page to the tab and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(Activity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        while (pager.getCurrentItem() != position) {
            pager.setCurrentItem(pager.getCurrentItem() + (position > pager.getCurrentItem() ? 1 : -1), false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (T) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    protected String stored(String formId) {
        return ResultContentProvider.get(context, "QA26001", formId).getValue();
    }

    /** The next activity started by the caller that is wanted (others are passed over), or null. */
    protected Intent started(Activity caller, Predicate<Intent> wanted) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            if (wanted.test(next.intent)) {
                return next.intent;
            }
        }
        return null;
    }

    protected Intent started(Activity caller, Class<?> activity) {
        return started(caller, i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()));
    }

    /** Runs the camera the activity started and hands its photo back; returns the photo's name. */
    protected String takePhoto(Activity caller) {
        Intent request = started(caller, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        Intent photo = shadowOf(camera).getResultIntent();
        shadowOf(caller).receiveResult(request, shadowOf(camera).getResultCode(), photo);
        shadowOf(Looper.getMainLooper()).idle();
        return photo.getData().getLastPathSegment();
    }
}
