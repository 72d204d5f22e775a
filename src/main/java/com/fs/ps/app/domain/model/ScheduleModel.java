/*
 * Holds one schedule row, with accessors generated by Lombok. It can tell whether its end date has
 * passed or its next run is due, and it can compute the next run from its cron expression. The
 * nested ItemRecurringInfo matches the JSON that the test stores in recurring_info: an item type
 * plus a list of child item ids.
 */
package com.fs.ps.app.domain.model;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import org.springframework.scheduling.support.CronExpression;

@Data
public class ScheduleModel {
    public enum ScheduleType { REPORT, ITEM_RECURRING, REMINDER, SALESFORCE }

    private Long id;
    private ScheduleType scheduleType;
    private Long itemId;
    private Long userTeamId;
    private String recurringInfo;
    private String cron;
    private boolean enabled;
    private boolean deleted;
    private LocalDateTime nextRun;
    private Timestamp lastRun;
    private LocalDateTime endDate;

    /**
     * A null endDate means the schedule never ends. An endDate equal to now is not yet expired.
     */
    public boolean isExpired() {
        return endDate != null && endDate.isBefore(LocalDateTime.now());
    }

    /**
     * Due when no run has been planned (nextRun is null) or when nextRun is now or earlier, so a
     * nextRun exactly at now counts as executable.
     */
    public boolean isExecutable() {
        return nextRun == null || !nextRun.isAfter(LocalDateTime.now());
    }

    public void markDeleted() {
        deleted = true;
    }

    /**
     * Spring's CronExpression takes six fields, starting with seconds. For '0 0 0 * * *' called at
     * 10:15, it gives midnight of the next day, strictly after now. A null, empty or invalid cron
     * throws IllegalArgumentException.
     */
    public void updateNextRun() {
        nextRun = CronExpression.parse(cron).next(LocalDateTime.now());
    }

    @Data
    public static class ItemRecurringInfo {
        public enum ItemType { PROJECT, TASK, TASK_ACTIVITY }

        private ItemType type;
        private List<Long> childItemsTobeRecurrent;
    }
}
