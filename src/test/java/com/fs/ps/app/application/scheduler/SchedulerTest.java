/*
 * Integration test that seeds a project, a task and two schedules through JDBC, then calls the
 * scheduler job directly. It checks that an ITEM_RECURRING project schedule copies its listed task
 * exactly once, even with a REMINDER schedule beside it. Two calls followed by an expected count
 * of one assert that the second call does not repeat the copy.
 */
package com.fs.ps.app.application.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = "fs.scheduler.fixedRate=3600000")
class SchedulerTest {

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void copiesListedTaskOnceBesideReminder() {
        Long project = jdbcTemplate.queryForObject("INSERT INTO project (name) VALUES ('p') RETURNING id", Long.class);
        Long task = jdbcTemplate.queryForObject("INSERT INTO task (project_id, name) VALUES (?, 'copy me') RETURNING id", Long.class, project);
        // Both schedules use the six-field daily-midnight cron. The reminder has item id 0 and
        // empty recurring info. The recurring schedule's JSON follows ItemRecurringInfo, for
        // example {"type":"PROJECT","childItemsTobeRecurrent":[42]} when the task id is 42.
        jdbcTemplate.update("INSERT INTO schedule (schedule_type, item_id, recurring_info, cron) VALUES ('REMINDER', 0, '', '0 0 0 * * *'),"
                + " ('ITEM_RECURRING', ?, ?, '0 0 0 * * *')", project, "{\"type\":\"PROJECT\",\"childItemsTobeRecurrent\":[" + task + "]}");
        scheduler.scheduleJob();
        scheduler.scheduleJob();
        // Counts copies only in projects whose ids are larger than the seeded project's id, which
        // leaves the original task out of the count.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM task WHERE name = 'copy me' AND project_id > ?", Integer.class, project));
    }
}
