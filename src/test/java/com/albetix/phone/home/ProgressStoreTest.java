/*
 * Checks a VideoDbManager round trip: an episode saved under the "skit" type is read back by
 * selectById and keeps its id, skit id and progress.
 */
package com.albetix.phone.home;

import static org.junit.Assert.assertEquals;

import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.db.VideoDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ProgressStoreTest {

    /** An episode's stored progress reads back under its own id, with its skit and progress. */
    @Test
    public void storedProgressReadsBackWithItsSkit() {
        VideoBean episode = new VideoBean();
        episode.setId("e7");
        episode.setName("第7集");
        episode.setProgress("30");
        episode.setSkit_id("s2");
        episode.setP_progress("7|30|90");
        VideoDbManager.getInstace().save(episode, "skit");
        // The lookup passes the same bean and type string; the read-back is found by the bean's
        // id, here e7.
        VideoBean read = VideoDbManager.getInstace().selectById(episode, "skit");
        assertEquals("e7", read.getId());
        assertEquals("s2", read.getSkit_id());
        assertEquals("30", read.getProgress());
    }
}
