/*
 * Exercises how PbdAnalyseQueryContext is built from query configs and how
 * AbstractPbdQueryFilter's default methods work with it. RankedFilter records each wrap and hook
 * call in the shared calls list, so the tests can check the order in which the context drives the
 * filters. Building from a model sorts configs with filterless ones first and the rest by filter
 * priority. It stores model values only for configs that have a filter. fillPbdQuery runs the hook
 * before adding the item's field, and the reset default writes stored params back into the model.
 */
package kd.sdk.scm.pbd.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.MapDataModel;
import kd.sdk.scm.pbd.analyse.filter.AbstractPbdQueryFilter;

public class PbdAnalyseQueryContextTest {

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    /** A plug-in author's filter: a priority of its own, and a hook that records the item it saw. */
    private class RankedFilter extends AbstractPbdQueryFilter {
        private final int priority;

        RankedFilter(int priority) {
            this.priority = priority;
        }

        @Override
        public void wrapPbdAnalyseQuery(PbdAnalyseQueryContext query, PbdQueryConfig config, IDataModel model) {
            // Records the call and then keeps the default, which the first test shows stores this
            // config's model value in the context params.
            calls.add("wrap " + config.getQueryProperty());
            super.wrapPbdAnalyseQuery(query, config, model);
        }

        @Override
        public void fillPbdAnalyseQueryIndicatorFilter(PbdQueryConfig config, PbdDimQueryConfig dimQueryConfig,
                                                       PbdQueryConfigItem item, PbdAnalyseQueryContext query) {
            // Captures the indicator's field set at the moment the hook runs, which is how the
            // test shows the hook runs before the field is added.
            calls.add("hook " + item.getField() + " sees " + query.getIndicatorField(dimQueryConfig.getIndicatorId()));
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    /**
     * A null filter makes a config that build neither wraps nor stores a param for.
     */
    private PbdQueryConfig config(String property, AbstractPbdQueryFilter filter) {
        PbdQueryConfig config = new PbdQueryConfig();
        config.setQueryProperty(property);
        config.setQueryFilter(filter);
        return config;
    }

    @Test
    public void buildSortsConfigsAndStoresEachFilteredModelValue() {
        PbdQueryConfig org = config("org", new RankedFilter(5));
        PbdQueryConfig supplier = config("supplier", new RankedFilter(1));
        PbdQueryConfig plain = config("material", null);
        IDataModel model = new MapDataModel();
        model.setValue("org", 100L);
        model.setValue("supplier", "S-1");
        model.setValue("material", "M-1");

        // Expected order is plain (no filter), then supplier (priority 1), then org (priority 5).
        // Wrap runs only for the two filtered configs, in that order, and material's value is not
        // stored.
        PbdAnalyseQueryContext context = PbdAnalyseQueryContext.build(Arrays.asList(org, supplier, plain), model);

        assertEquals(Arrays.asList(plain, supplier, org), context.getMcmQueryConfigs());
        assertEquals(Arrays.asList("wrap supplier", "wrap org"), calls);
        Map<String, Object> expected = new HashMap<>();
        expected.put("org", 100L);
        expected.put("supplier", "S-1");
        assertEquals(expected, context.getParams());
    }

    @Test
    public void fillPbdQueryRunsTheHookThenAddsTheItemField() {
        RankedFilter filter = new RankedFilter(0);
        PbdQueryConfig config = config("org", filter);
        PbdDimQueryConfig dim = new PbdDimQueryConfig();
        dim.setIndicatorId(7L);
        PbdQueryConfigItem qty = new PbdQueryConfigItem();
        qty.setField("qty");
        PbdQueryConfigItem noField = new PbdQueryConfigItem();
        dim.setPbdQueryConfigItems(Arrays.asList(qty, noField));
        PbdAnalyseQueryContext context = PbdAnalyseQueryContext.build(Collections.singletonList(config), new MapDataModel());

        for (PbdQueryConfigItem item : dim.getPbdQueryConfigItems()) {
            // Calls fillPbdQuery rather than the hook directly; it runs the hook and then adds
            // item.getField() under the indicator id.
            filter.fillPbdQuery(config, dim, item, context);
        }

        // The wrap call comes from build. The second item has no field, so its hook sees the qty
        // added for the first item and nothing more is added. An indicator with no fields gives an
        // empty set, not null.
        assertEquals(Arrays.asList("wrap org", "hook qty sees []", "hook null sees [qty]"), calls);
        assertEquals(Collections.singleton("qty"), context.getIndicatorField(7L));
        assertEquals(Collections.emptySet(), context.getIndicatorField(8L));
    }

    @Test
    public void resetWritesStoredParamsBackIntoTheModel() {
        PbdQueryConfig config = config("org", new RankedFilter(0));
        Map<String, Object> params = new HashMap<>();
        params.put("org", 200L);
        // This overload takes a prepared params map holding org 200 instead of reading values from
        // a model.
        PbdAnalyseQueryContext context = PbdAnalyseQueryContext.build(params, Collections.singletonList(config));
        IDataModel model = new MapDataModel();
        model.setValue("org", 1L);

        // The default reset copies the stored 200 over the model's 1.
        config.getQueryFilter().resetPbdAnalyseQuery(context, config, model);

        assertEquals(200L, model.getValue("org"));
    }

    @Test
    public void configsAccumulateAcrossCallsAndStaySorted() {
        PbdQueryConfig high = config("a", new RankedFilter(9));
        PbdQueryConfig low = config("b", new RankedFilter(-1));
        PbdQueryConfig plain = config("c", null);
        Map<String, Object> params = new HashMap<>();
        PbdAnalyseQueryContext context = PbdAnalyseQueryContext.build(params, Collections.singletonList(high));
        // Adds to the configs given to build instead of replacing them, and the combined list is
        // sorted again. A filterless config sorts ahead even of priority -1, giving plain, low,
        // high.
        context.setMcmQueryConfigs(Arrays.asList(low, plain));

        // The context keeps the caller's map itself, not a copy.
        assertSame(params, context.getParams());
        assertEquals(Arrays.asList(plain, low, high), context.getMcmQueryConfigs());
    }
}
