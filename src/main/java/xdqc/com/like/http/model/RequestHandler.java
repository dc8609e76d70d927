package xdqc.com.like.http.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Turns a reply body into the callback's type with Gson. A reply that is an HttpData whose code
 * is not a success fails the request with a ResultException carrying the server's message and the
 * reply.
 */
public final class RequestHandler implements IRequestHandler {

    private final Gson mGson = new GsonBuilder()
            // HttpData<Void>: whatever data comes is skipped.
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    @Override
    public Object requestSucceed(IRequestApi api, String body, Type type) throws Exception {
        if (String.class.equals(type)) {
            return body;
        }
        JsonElement json = JsonParser.parseString(body);
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // The servers send "data": "" for no data; it reads as no data.
            JsonElement data = object.get("data");
            if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()
                    && data.getAsString().isEmpty()) {
                object.remove("data");
            }
        }
        Object result = mGson.fromJson(json, type);
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            if (!model.isRequestSucceed()) {
                throw new ResultException(model.getMessage(), model);
            }
        }
        return result;
    }
}
