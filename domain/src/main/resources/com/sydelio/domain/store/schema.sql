CREATE TABLE IF NOT EXISTS accounts (
    id TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    currency TEXT NOT NULL,
    unit_of_measure TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS locations (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS users (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL UNIQUE,
    location_id TEXT REFERENCES locations(id)
);

CREATE TABLE IF NOT EXISTS user_permissions (
    user_id TEXT NOT NULL REFERENCES users(id),
    permission TEXT NOT NULL,
    PRIMARY KEY (user_id, permission)
);

CREATE TABLE IF NOT EXISTS categories (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS commodities (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    category_id TEXT REFERENCES categories(id),
    name TEXT NOT NULL,
    button_name TEXT,
    unit_of_measure TEXT NOT NULL DEFAULT 'Pound',
    is_vehicle INTEGER NOT NULL DEFAULT 0,
    text_color TEXT,
    background_color TEXT,
    purchasable INTEGER NOT NULL DEFAULT 1,
    sellable INTEGER NOT NULL DEFAULT 0,
    public_price INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS customers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT,
    first_name TEXT, last_name TEXT, company_name TEXT, account_number TEXT, tax_id TEXT,
    license_number TEXT, license_expiry TEXT, date_of_birth TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT,
    phone TEXT, email TEXT, price_list_id TEXT, front_picture TEXT, back_picture TEXT,
    created_at TEXT NOT NULL DEFAULT (strftime('%Y-%m-%dT%H:%M:%SZ','now')),
    deleted INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS buyers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    account_number TEXT, tax_id TEXT, phone TEXT, email TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT
);

CREATE TABLE IF NOT EXISTS carriers (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    account_number TEXT, tax_id TEXT, phone TEXT, email TEXT,
    address1 TEXT, address2 TEXT, town TEXT, region TEXT, postcode TEXT, country TEXT
);

-- Tickets (purchases) are made by a part of the larger program outside this slice.
CREATE TABLE IF NOT EXISTS tickets (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    location_id TEXT REFERENCES locations(id),
    number INTEGER NOT NULL,
    customer_id TEXT REFERENCES customers(id),
    created_at TEXT NOT NULL,
    payment_method TEXT NOT NULL DEFAULT 'Cash',
    signature BLOB,
    signed_at TEXT,
    receipt TEXT,
    vehicle_id TEXT REFERENCES vehicles(id)
);

CREATE TABLE IF NOT EXISTS ticket_lines (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    ticket_id TEXT NOT NULL REFERENCES tickets(id),
    commodity_id TEXT NOT NULL REFERENCES commodities(id),
    weight TEXT NOT NULL,
    price TEXT NOT NULL,
    amount TEXT NOT NULL
)
;

-- inventory
CREATE TABLE IF NOT EXISTS shipments (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT,
    status TEXT NOT NULL DEFAULT 'DRAFT',
    buyer_id TEXT REFERENCES buyers(id),
    carrier_id TEXT REFERENCES carriers(id),
    shipping_date TEXT,
    notes TEXT,
    created_at TEXT NOT NULL,
    created_by TEXT,
    updated_by TEXT
);

CREATE TABLE IF NOT EXISTS reconciliations (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    commodity_id TEXT NOT NULL REFERENCES commodities(id),
    created_at TEXT NOT NULL,
    expected_weight TEXT NOT NULL,
    actual_weight TEXT NOT NULL,
    notes TEXT,
    user_id TEXT
);

CREATE TABLE IF NOT EXISTS packages (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    number INTEGER NOT NULL,
    name TEXT NOT NULL,
    status TEXT NOT NULL DEFAULT 'DRAFT',
    commodity_id TEXT REFERENCES commodities(id),
    unit_of_measure TEXT,
    shipment_id TEXT REFERENCES shipments(id),
    weight TEXT NOT NULL DEFAULT '0',
    expected_weight TEXT NOT NULL DEFAULT '0',
    created_at TEXT NOT NULL,
    created_by TEXT,
    reconciliation_id TEXT REFERENCES reconciliations(id)
);

CREATE TABLE IF NOT EXISTS reconciled_lines (
    ticket_line_id INTEGER PRIMARY KEY REFERENCES ticket_lines(id),
    reconciliation_id TEXT NOT NULL REFERENCES reconciliations(id)
);

-- catalog
CREATE TABLE IF NOT EXISTS price_lists (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    active INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS price_list_items (
    price_list_id TEXT NOT NULL REFERENCES price_lists(id),
    commodity_id TEXT NOT NULL REFERENCES commodities(id) ON DELETE CASCADE,
    default_text TEXT,
    cost TEXT,
    note TEXT,
    PRIMARY KEY (price_list_id, commodity_id)
);

CREATE TABLE IF NOT EXISTS price_tiers (
    price_list_id TEXT NOT NULL REFERENCES price_lists(id),
    commodity_id TEXT NOT NULL REFERENCES commodities(id) ON DELETE CASCADE,
    position INTEGER NOT NULL,
    min_weight TEXT,
    max_weight TEXT,
    formula TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS price_variables (
    account_id TEXT NOT NULL REFERENCES accounts(id),
    name TEXT NOT NULL,
    value TEXT NOT NULL,
    description TEXT NOT NULL DEFAULT '',
    updated_at TEXT NOT NULL,
    PRIMARY KEY (account_id, name)
);

CREATE TABLE IF NOT EXISTS quick_words (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    location_id TEXT NOT NULL REFERENCES locations(id),
    sort_key TEXT NOT NULL,
    label TEXT NOT NULL,
    text_color TEXT,
    background_color TEXT
);

-- counterparties
CREATE TABLE IF NOT EXISTS vehicles (
    id TEXT PRIMARY KEY,
    account_id TEXT NOT NULL REFERENCES accounts(id),
    customer_id TEXT NOT NULL REFERENCES customers(id),
    plate_number TEXT, brand TEXT, model TEXT, color TEXT, production_year INTEGER,
    registration_year TEXT, total_weight INTEGER, body_number TEXT,
    picture TEXT, picture_added_by TEXT, picture_added_at TEXT
);
