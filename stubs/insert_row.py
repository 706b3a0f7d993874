# Stand-in for the server's Insert_Row.php: stores each posted customer in SQLite.
# Usage: python3 stubs/insert_row.py PORT DATABASE_FILE
import json, sqlite3, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

FIELDS = ("first_name", "last_name", "name", "email", "birthday")
db = sqlite3.connect(sys.argv[2])
db.execute("CREATE TABLE IF NOT EXISTS customers (%s)" % ", ".join(f + " TEXT" for f in FIELDS))


class Handler(BaseHTTPRequestHandler):
	def do_HEAD(self):
		self.send_response(200)
		self.end_headers()

	def do_POST(self):
		form = parse_qs(self.rfile.read(int(self.headers["Content-Length"])).decode("utf-8"))
		values = [form.get(f, [""])[0] for f in FIELDS]
		success = int(all(values))
		if success:
			with db:
				db.execute("INSERT INTO customers VALUES (?, ?, ?, ?, ?)", values)
		self.send_response(200)
		self.end_headers()
		self.wfile.write(json.dumps({"success": success}).encode())


server = HTTPServer(("localhost", int(sys.argv[1])), Handler)
print("listening on port", sys.argv[1], flush=True)
server.serve_forever()
