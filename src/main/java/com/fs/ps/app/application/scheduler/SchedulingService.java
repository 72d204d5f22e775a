/*
 * Runs one due schedule: expired schedules are marked deleted, while others have their next run
 * advanced and then do the work for their type, such as duplicating a project, task or task
 * activity described by JSON recurring info, or creating Salesforce purchase orders. process is
 * the entry point and hands REPORT and ITEM_RECURRING schedules to processItemRecurring, and the
 * caller saves whatever non-null model comes back.
 */
package com.fs.ps.app.application.scheduler;

import com.fs.ps.app.application.services.port.IProjectService;
import com.fs.ps.app.application.services.port.IPurchaseOrderService;
import com.fs.ps.app.application.services.port.IScheduleService;
import com.fs.ps.app.application.services.port.ITaskActivityService;
import com.fs.ps.app.application.services.port.ITaskService;
import com.fs.ps.app.application.services.response.project.ProjectResponseSummary;
import com.fs.ps.app.application.services.response.project.TaskResponse;
import com.fs.ps.app.common.exception.NotFoundException;
import com.fs.ps.app.common.util.DateUtils;
import com.fs.ps.app.common.util.StringUtils;
import com.fs.ps.app.domain.model.ScheduleModel;
import com.fs.ps.app.domain.repository.utils.JsonUtils;

import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

@Component
public class SchedulingService {

    private static final Logger log = LoggerFactory.getLogger(SchedulingService.class);

    @Autowired
    private IProjectService projectService;

    @Autowired
    private IPurchaseOrderService purchaseOrderService;

    @Autowired
    private ITaskService taskService;

    @Autowired
    private ITaskActivityService taskActivityService;

    @Autowired
    private JsonUtils jsonUtils;

    @Autowired
    private IScheduleService scheduleService;

    public ScheduleModel process(ScheduleModel scheduleModel) {
        try {
            // Expired schedules do no work and keep their last run; only the deleted mark changes.
            if (scheduleModel.isExpired()) {
                scheduleModel.markDeleted();
                return scheduleModel;
            }
            // Next run is advanced before the work starts, so the model returned after a caught
            // exception still carries the advanced next run.
            scheduleModel.updateNextRun();
            log.debug("Scheduler Running for "+ scheduleModel.getScheduleType());
            switch (scheduleModel.getScheduleType()) {
                // REPORT falls through to ITEM_RECURRING; both return early, so their last run is
                // not updated here.
                case REPORT:
                case ITEM_RECURRING:
                    return processItemRecurring(scheduleModel);
                case REMINDER:
                    return null;
                case SALESFORCE:
                    // The window starts one hour before the last run, so consecutive runs overlap
                    // by an hour; a last run of 10:00 gives a start of 09:00.
                    purchaseOrderService.createSalesForcePurchaseOrders(
                            DateUtils.toLocalDateTime(scheduleModel.getLastRun()).minus(1, ChronoUnit.HOURS)
                            , scheduleModel.getUserTeamId());
            }
            // Reached by SALESFORCE and by any type that has no case above.
            scheduleModel.setLastRun(DateUtils.getCurrentTimeStamp());
        } catch (Exception e) {
            log.error("Unable to process schedule item : {}", scheduleModel, e);
        }
        return scheduleModel;
    }

    /**
     * Each duplication is started with subscribe(), so the model is returned before the copies
     * finish. Only a NotFoundException thrown while starting them marks the schedule deleted, and
     * other exceptions reach the catch in process.
     */
    private ScheduleModel processItemRecurring(ScheduleModel scheduleModel) {

        try {
            // Empty recurring info means nothing is duplicated and the model is returned
            // unchanged.
            if (StringUtils.isNotEmpty(scheduleModel.getRecurringInfo())) {
                ScheduleModel.ItemRecurringInfo itemRecurringInfo = jsonUtils.convert(scheduleModel.getRecurringInfo(), ScheduleModel.ItemRecurringInfo.class);

                switch (itemRecurringInfo.getType()) {
                    case PROJECT:
                        Mono<ProjectResponseSummary> projectResponse = projectService.duplicate(scheduleModel.getItemId());
                        projectResponse.map(project -> {
                            // The child ids are task ids copied under the new project; a null list
                            // copies the project alone.
                            Optional.ofNullable(itemRecurringInfo.getChildItemsTobeRecurrent()).ifPresent(pTasks -> {
                                pTasks.forEach(pTaskId -> taskService.duplicate(project.getId(), pTaskId).subscribe());
                            });
                            return project;
                        }).subscribe();
                        break;
                    case TASK:
                        Mono<TaskResponse> taskResponse = taskService.duplicate(scheduleModel.getItemId());
                        taskResponse.map(task -> {
                            Optional.ofNullable(itemRecurringInfo.getChildItemsTobeRecurrent()).ifPresent(taskActivities -> {
                                taskActivities.forEach(taskActivityId -> taskActivityService.duplicate(task.getId(), taskActivityId).subscribe());
                            });
                            return task;
                        }).subscribe();
                        break;
                    case TASK_ACTIVITY:
                        taskActivityService.duplicate(scheduleModel.getItemId());
                }
            }
        }catch (NotFoundException ex){
            scheduleModel.markDeleted();
        }
        return scheduleModel;
    }

}
