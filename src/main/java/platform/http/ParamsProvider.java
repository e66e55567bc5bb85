/*
 * HttpClient passes it an empty map for each request; caller values then overwrite its keys.
 */
package platform.http;

import java.util.Map;

/**
 * Supplies the parameters that go with every request (device id, version, session).
 */
public interface ParamsProvider {
    void fillParams(Map<String, String> params);
}
