/*
 * Port for importing Salesforce orders created after a time for a team.
 */
package com.fs.ps.app.application.services.port;

import java.time.LocalDateTime;

public interface IPurchaseOrderService {
    void createSalesForcePurchaseOrders(LocalDateTime since, Long userTeamId);
}
