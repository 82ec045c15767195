// Stand-in for an analytics SDK's report service: keeps its enable flag.
package com.reyun.solar.engine.net.api;

public class ReportService {
    public boolean enabled;

    public static void a(ReportService service, boolean enabled) {
        service.enabled = enabled;
    }
}
