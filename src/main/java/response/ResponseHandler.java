package response;

/**
 * Implemented by the engines (BaseSingEngine) so HttpDNS2 can hand them its result.
 */
public interface ResponseHandler extends EngineListener {
}
