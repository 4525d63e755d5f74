#!/bin/sh
# Installs (if needed) and starts a Firebird 3 server on localhost:3050 with
# SYSDBA password 'masterkey'. Debian, run as root. Safe to run again.
# The server runs as root so it can create database files in any folder the
# program points at (data/db/VENICE.FDB, /tmp, target/ ...).
set -u

PASSWORD=masterkey
SEC_DB=/var/lib/firebird/3.0/system/security3.fdb
PWFILE=/etc/firebird/3.0/SYSDBA.password

listening() {
	bash -c 'exec 3<>/dev/tcp/127.0.0.1/3050' 2>/dev/null
}

password_ok() {
	fbsvcmgr localhost:service_mgr -user SYSDBA -password "$PASSWORD" \
		-info_server_version >/dev/null 2>&1
}

if [ ! -x /usr/sbin/fbguard ]; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get install -y firebird3.0-server firebird3.0-utils \
		|| { apt-get update && apt-get install -y firebird3.0-server firebird3.0-utils; } \
		|| exit 1
fi

# a server the package started runs as user firebird, which cannot write the program's
# folders: stop it, it is started again below as root
server_users() {
	for pid in $(pidof firebird); do stat -c %U /proc/$pid; done
}
if listening && [ -n "$(server_users | grep -v '^root$')" ]; then
	/etc/init.d/firebird3.0 stop || systemctl stop firebird3.0 || true
	i=0
	while listening && [ $i -lt 30 ]; do i=$((i + 1)); sleep 1; done
fi

if listening; then
	if ! password_ok; then
		# running server with another password: change it through the
		# services API with the password the package wrote down
		ISC_PASSWORD=
		[ -f "$PWFILE" ] && . "$PWFILE"
		fbsvcmgr localhost:service_mgr -user SYSDBA -password "$ISC_PASSWORD" \
			action_modify_user sec_username SYSDBA sec_password "$PASSWORD" || exit 1
	fi
else
	# server stopped: set the password directly in the security database
	echo "create or alter user SYSDBA password '$PASSWORD';" \
		| isql-fb -q -user SYSDBA "$SEC_DB" || exit 1
	mkdir -p /run/firebird3.0 /var/log/firebird
	/usr/sbin/fbguard -daemon -forever -pidfile /run/firebird3.0/firebird.pid
	i=0
	until listening; do
		i=$((i + 1))
		if [ $i -gt 60 ]; then
			echo "Firebird did not start on port 3050" >&2
			exit 1
		fi
		sleep 1
	done
fi

if [ -f "$PWFILE" ]; then
	sed -i "s/^ *ISC_PASSWORD=.*/ISC_PASSWORD=\"$PASSWORD\"/" "$PWFILE"
fi

password_ok || { echo "SYSDBA login with password $PASSWORD failed" >&2; exit 1; }
echo "Firebird listening on localhost:3050"
