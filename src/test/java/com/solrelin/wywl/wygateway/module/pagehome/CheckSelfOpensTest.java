package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;

import org.junit.Test;

/** The leakage self-check screen opens its schedule screen (CheckSelfActivity) for the same breaker. */
public class CheckSelfOpensTest extends SignedInAppTest {

    @Test
    public void theScheduleRowOpensTheSelfCheckScheduleOfTheBreaker() throws Exception {
        signedInMain();
        Activity leakage = open(LeakageElectActivity.class, new Intent(app(), LeakageElectActivity.class)
                .putExtra("category", "W3S").putExtra("devno", "W3S00001"));
        click(leakage, R.id.rt_checktimer);
        Activity schedule = next();
        assertTrue(schedule instanceof CheckSelfActivity);
        assertEquals("W3S00001", schedule.getIntent().getStringExtra("devno"));
    }
}
