/*
 * Port for copying a task activity, optionally into another task, returning the new id.
 */
package com.fs.ps.app.application.services.port;

import reactor.core.publisher.Mono;

public interface ITaskActivityService {
    Mono<Long> duplicate(Long activityId);

    Mono<Long> duplicate(Long taskId, Long activityId);
}
