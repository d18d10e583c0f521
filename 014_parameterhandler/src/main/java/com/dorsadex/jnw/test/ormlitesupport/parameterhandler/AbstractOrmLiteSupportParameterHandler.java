/*
 * Keeps one ORM support instance for each of three test scopes and hands a test the one matching
 * its scope through resolve. A subclass supplies the factory and the reported type; the factory
 * runs once per scope in the constructor, so all instances exist before any test asks for one. The
 * afterAll, afterEach and afterTest hooks each call dropAllCreatedTables on their own scope's
 * instance only.
 */
package com.dorsadex.jnw.test.ormlitesupport.parameterhandler;

import com.dorsadex.jnw.test.junit.ParameterHandler;
import com.dorsadex.jnw.test.junit.TestScope;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.GlobalSettings;
import com.dorsadex.jnw.test.ormlitesupport.ormlite.OrmLiteSupport;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

abstract class AbstractOrmLiteSupportParameterHandler<T extends OrmLiteSupport> implements ParameterHandler {

    protected final Map<TestScope, T> ormSupportMap = new EnumMap<>(TestScope.class);

    /**
     * The factory is applied three times to the same GlobalSettings object, so the three instances
     * are distinct but share one settings object.
     */
    protected AbstractOrmLiteSupportParameterHandler(Function<GlobalSettings, T> function) {
        GlobalSettings globalSettings = new GlobalSettings();
        ormSupportMap.put(TestScope.CLASS, function.apply(globalSettings));
        ormSupportMap.put(TestScope.EACH_TEST, function.apply(globalSettings));
        ormSupportMap.put(TestScope.TEST, function.apply(globalSettings));
    }

    /**
     * Delegates to the subclass so the reported parameter type matches the instances it resolves.
     */
    public Class<?> getType() {
        return getOrmSupportType();
    }

    @Override
    public T resolve(TestScope scope) {
        T ormSupport = ormSupportMap.get(scope);
        // Any scope other than the three stored in the constructor fails here with a
        // NullPointerException naming that scope.
        return Objects.requireNonNull(ormSupport, String.format("Unknown scope '%s'", scope));
    }

    public void afterAll() {
        resolve(TestScope.CLASS).dropAllCreatedTables();
    }

    public void afterEach() {
        resolve(TestScope.EACH_TEST).dropAllCreatedTables();
    }

    public void afterTest() {
        resolve(TestScope.TEST).dropAllCreatedTables();
    }

    /**
     * @return type of the ORM support this handler resolves.
     */
    abstract Class<T> getOrmSupportType();
}
