// Stand-in for XRouter: injection through the generated <Class>$$XRouter$$AutoWired classes.
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.logs.XRLog;

public final class XRouter {

    private static final XRouter INSTANCE = new XRouter();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the injector generated beside the target's class; a class without one is left as it is.
     */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$XRouter$$AutoWired";
        try {
            ((ISyringe) Class.forName(name).newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            XRLog.e("No injector " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The provider of a service type; this app registers none, so null
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }
}
