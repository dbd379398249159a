package injectors;

import com.lorderex.auth.feature.common.services.AuthenticatorService;

/**
 * What the service component offers BaseInjectedService (Hilt's generated injector interface for
 * AuthenticatorService): it sets the service's @Inject fields.
 */
public interface AuthenticatorServiceInjector
{
	void injectAuthenticatorService(AuthenticatorService service);
}
