package melvelio.automation.atouch.network
