package com.evdanix.integral_export;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Without the points module every call through the facade is a safe no-op. */
public class IntegralFacadeTest {
    @Test
    public void callsWithoutTheModuleDoNothing() {
        IntegralFacade.removeTab(10);
        IntegralFacade.refresh();
        assertNotNull(IntegralModelProvider.getModel());
    }
}
